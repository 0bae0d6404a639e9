/*
 * Holds the parsed category reply: code, status and msg wrap a DataBean with the page count, the
 * category list and one page of games. Getters only read fields, so absent keys give null lists
 * and strings and a TotalCount of 0.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appgamecategorylist (ClassifyActivity, ClassifyH5Activity and their adapters).
 * TotalCount is a page count.
 */
public class MoreClassBean implements Serializable {

    private int code;
    private int status;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int TotalCount;
        /**
         * Categories and games arrive in the same reply, so one reply can supply both the category
         * list and that page's games.
         */
        private List<GameTypeBean> GameType;
        private List<GameListBean> GameList;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<GameTypeBean> getGameType() {
            return GameType;
        }

        public List<GameListBean> getGameList() {
            return GameList;
        }

        /**
         * Has the same two fields as HomeGameBean.DataBean.GameTypeBean but no setters, and it is
         * a separate type, so one cannot stand in for the other.
         */
        public static class GameTypeBean {

            private String id;
            private String TypeName;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return TypeName;
            }
        }

        /**
         * Matches AllGameBean's GameListBean field for field and lacks the GameType and
         * PackageName of the home-page entries.
         */
        public static class GameListBean {

            private String id;
            private String GameName;
            private String GameIntroduction;
            private String PlayNumber;
            private String GameSize;
            private String GameLogo;
            private String DownLoadUrl;

            public String getId() {
                return id;
            }

            public String getGameName() {
                return GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }
        }
    }
}
