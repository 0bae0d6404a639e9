/*
 * Holds the parsed reply for an article search: code, status and message, plus a DataBean with the
 * list of matching summaries. Fields have getters only, so they are filled reflectively, and their
 * names must match the reply's keys. InfoSearchActivity accepts the reply only when code is 0 and
 * the list is non-null and non-empty; any other reply shows the empty image.
 */
package com.dordario.guild.module.info.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the information search (InfoSearchActivity, InfoSearchAdapter).
 */
public class SearchInformationBean implements Serializable {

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
         * This list is null when the key is absent from the reply; the search screen treats null
         * and empty in the same way.
         */
        private List<SearchInformationListBean> SearchInformationList;

        public List<SearchInformationListBean> getSearchInformationList() {
            return SearchInformationList;
        }

        public static class SearchInformationListBean {

            /**
             * The search screen sends this ID as "InformationID" to open the details screen.
             */
            private String ID;
            private String Title;
            private String RoofPlacement;
            private String Publisher;
            /**
             * Publisher and Createtime are raw strings, kept exactly as received.
             */
            private String Createtime;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getRoofPlacement() {
                return RoofPlacement;
            }

            public String getPublisher() {
                return Publisher;
            }

            public String getCreatetime() {
                return Createtime;
            }
        }
    }
}
