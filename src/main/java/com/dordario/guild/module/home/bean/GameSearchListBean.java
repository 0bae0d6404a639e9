/*
 * Mutable, serializable data tree for a game search result. The top level holds code, status, a
 * message of any type and a payload. The payload carries a validity flag, a total count and two
 * game lists. Callers reach the lists through getData() and then getSearchGameList() or
 * getGameList(), and each list yields entries with the same ten string attributes. Getters return
 * stored references and setters assign them directly, with no copying, no validation and no
 * defaults beyond Java's zero, false and null.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the class's members alters the computed one
 * and old serialized instances no longer load.
 */
public class GameSearchListBean implements Serializable {

    /**
     * Ints default to 0, so an unset value matches an explicit 0.
     */
    private int code;
    private int status;
    /**
     * Typed as Object, so it accepts any value and readers must cast; whatever it holds must
     * itself be Serializable or serializing the bean throws NotSerializableException.
     */
    private Object msg;
    /**
     * Null until set; check getData() before using the lists.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable so it can be built on its own and written as part of the
     * outer object.
     */
    public static class DataBean implements Serializable {

        private boolean valid;
        /**
         * Set independently of both lists; e.g. TotalCount 40 alongside a ten-entry SearchGameList
         * is accepted, so it need not equal either list's size.
         */
        private int TotalCount;
        /**
         * Both lists start as null, not empty; iterate only after a null check, and any list
         * implementation placed here must be Serializable.
         */
        private List<SearchGameListBean> SearchGameList;
        private List<GameListBean> GameList;

        public boolean isValid() {
            // Returns false when never set, the primitive boolean default.
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<SearchGameListBean> getSearchGameList() {
            return SearchGameList;
        }

        public void setSearchGameList(List<SearchGameListBean> SearchGameList) {
            this.SearchGameList = SearchGameList;
        }

        public List<GameListBean> getGameList() {
            return GameList;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * getGameList().
         */
        public void setGameList(List<GameListBean> GameList) {
            this.GameList = GameList;
        }

        /**
         * Same ten String attributes as GameListBean but a separate type, so a List of one cannot
         * be assigned to the other; moving entries between them means copying field by field.
         */
        public static class SearchGameListBean implements Serializable {

            private String id;
            private String Type;
            private String GameName;
            private String GameIntroduction;
            /**
             * Stored as text; numeric use requires parsing by the caller.
             */
            private String PlayNumber;
            private String GameSize;
            private String GameLogo;
            private String GameType;
            private String PackageName;
            private String DownLoadUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getGameName() {
                return GameName;
            }

            public void setGameName(String GameName) {
                this.GameName = GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public void setGameIntroduction(String GameIntroduction) {
                this.GameIntroduction = GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public void setPlayNumber(String PlayNumber) {
                this.PlayNumber = PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public void setGameSize(String GameSize) {
                this.GameSize = GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public void setGameLogo(String GameLogo) {
                this.GameLogo = GameLogo;
            }

            public String getGameType() {
                return GameType;
            }

            public void setGameType(String GameType) {
                this.GameType = GameType;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public void setDownLoadUrl(String DownLoadUrl) {
                this.DownLoadUrl = DownLoadUrl;
            }
        }

        /**
         * Shares no base type with SearchGameListBean, so a field added to one is not present in
         * the other.
         */
        public static class GameListBean implements Serializable {

            private String id;
            private String Type;
            private String GameName;
            private String GameIntroduction;
            private String PlayNumber;
            /**
             * GameSize is text too; any size arithmetic needs parsing and handling of null.
             */
            private String GameSize;
            private String GameLogo;
            private String GameType;
            private String PackageName;
            private String DownLoadUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getGameName() {
                return GameName;
            }

            public void setGameName(String GameName) {
                this.GameName = GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public void setGameIntroduction(String GameIntroduction) {
                this.GameIntroduction = GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public void setPlayNumber(String PlayNumber) {
                this.PlayNumber = PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public void setGameSize(String GameSize) {
                this.GameSize = GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public void setGameLogo(String GameLogo) {
                this.GameLogo = GameLogo;
            }

            public String getGameType() {
                return GameType;
            }

            public void setGameType(String GameType) {
                this.GameType = GameType;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public void setDownLoadUrl(String DownLoadUrl) {
                this.DownLoadUrl = DownLoadUrl;
            }
        }
    }
}
