/*
 * Holds the parsed reply for a paged article list: a code, a status and a message, plus a DataBean
 * with TotalCount and the article summaries. Every field is private and has a getter but no
 * setter, so values can only be filled by reflective parsing such as Gson. With Gson's default
 * mapping, field names must match the reply's keys exactly, including the capitalised ones. A key
 * missing from the reply leaves its field at the Java default: null for objects and lists, and 0
 * for ints.
 */
package com.dordario.guild.module.info.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appinformation (InfoStrategy, InfoNotice, InfoActivity, InfoStrategyAdapter).
 * TotalCount is a page count.
 */
public class InformationListBean implements Serializable {

    /**
     * The three top-level status values are stored exactly as received; nothing in this class
     * checks them.
     */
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
         * The list is null when the reply has no Information key, so callers must check before
         * iterating.
         */
        private List<InformationBean> Information;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<InformationBean> getInformation() {
            return Information;
        }

        /**
         * A static nested class, so each summary exists without a link to any enclosing DataBean.
         */
        public static class InformationBean {

            /**
             * Every summary field is a String as received, including ID and Createtime; none is
             * parsed into a number or date here.
             */
            private String ID;
            private String Title;
            private String RoofPlacement;
            private String CategoryName;
            private String Createtime;
            private String Logo;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getRoofPlacement() {
                return RoofPlacement;
            }

            public String getCategoryName() {
                return CategoryName;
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
