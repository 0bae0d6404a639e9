/*
 * Holds the parsed more-games reply: code, status and msg wrap a DataBean with a total item count
 * and one page of entries. Getters only read, so absent keys give null lists and strings and a
 * count of 0.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action moreGame (MobileGames, H5Game, MoreGamesAdapter, H5MoreGamesAdapter).
 * TotalCount is an item count (ten per page).
 */
public class MoreGameBean implements Serializable {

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

        /**
         * Unlike the page counts in the other replies, this counts items; at ten per page, 23
         * items make three pages, and the last page holds 3.
         */
        private int TotalCount;
        private List<MoreGameListBean> MoreGameList;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<MoreGameListBean> getMoreGameList() {
            return MoreGameList;
        }

        /**
         * H5MoreGamesAdapter reads logo, name, introduction, size and play number from these
         * entries; it does not read id or DownLoadUrl.
         */
        public static class MoreGameListBean {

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
