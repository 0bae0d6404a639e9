/*
 * Gson target for one page of the invitation list: a code, status and msg envelope around a page
 * count and a list of invitees, each described by four strings. Gson binds by field name, so each
 * field must match its JSON key exactly, capitals included, or it stays null or 0 after parsing.
 */
package com.dordario.guild.module.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action vipDistrict, Type "Invitation" (InviteFriendFragment, InviteFriendAdapter).
 * TotalCount is a page count.
 */
public class ProxyBean implements Serializable {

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
         * Read as sent by the server; nothing in this class checks it against the list's length.
         */
        private int TotalCount;
        private List<InvitationListBean> InvitationList;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<InvitationListBean> getInvitationList() {
            return InvitationList;
        }

        public static class InvitationListBean {

            /**
             * All four row values arrive as strings, so a caller must parse any of them it needs
             * as a number.
             */
            private String InviteeAccount;
            private String VIP;
            private String TaskNumber;
            private String Currency;

            public String getInviteeAccount() {
                return InviteeAccount;
            }

            public String getVIP() {
                return VIP;
            }

            public String getTaskNumber() {
                return TaskNumber;
            }

            public String getCurrency() {
                return Currency;
            }
        }
    }
}
