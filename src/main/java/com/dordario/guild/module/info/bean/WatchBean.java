/*
 * Holds the parsed reply for one article's details: code, status and message, plus a DataBean with
 * the article itself and a list of related summaries. Fields have getters only and are filled
 * reflectively, so their names must match the reply's keys. InfoDetailsActivity needs code 0 and a
 * non-null Information to show anything. InformationList is optional there, and a missing list is
 * shown as empty. Only the related items carry an ID, which is what lets a tap open their details.
 */
package com.dordario.guild.module.info.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the information details request (InfoDetailsActivity, InfoDetailsAdapter): the article and
 * the related articles.
 */
public class WatchBean implements Serializable {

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
         * When this is null, the details screen shows msg as a toast and leaves the screen
         * unchanged.
         */
        private InformationBean Information;
        /**
         * The list may be null; the details screen checks for null before copying it into its
         * adapter list.
         */
        private List<InformationListBean> InformationList;

        public InformationBean getInformation() {
            return Information;
        }

        public List<InformationListBean> getInformationList() {
            return InformationList;
        }

        public static class InformationBean {

            private String Title;
            private String Publisher;
            private String Createtime;
            /**
             * The screen passes the raw content through TextUtil.toPlainText before display, while
             * the other fields go through isEmptyConvert.
             */
            private String Content;

            public String getTitle() {
                return Title;
            }

            public String getPublisher() {
                return Publisher;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public String getContent() {
                return Content;
            }
        }

        /**
         * A static nested class with the same name as InformationListBean in this package. It is a
         * distinct type, so the two cannot be used in place of each other.
         */
        public static class InformationListBean {

            /**
             * The details screen passes this ID as "InformationID" to open another details screen.
             */
            private String ID;
            private String Title;
            private String Publisher;
            private String Createtime;
            private String Logo;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getPublisher() {
                return Publisher;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public String getLogo() {
                return Logo;
            }
        }
    }
}
