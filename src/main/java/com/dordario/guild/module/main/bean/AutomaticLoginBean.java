/*
 * Holds an automatic-login reply: a numeric code and status, a message, and a nested data object
 * with token, user, VIP, portrait and sign-in values. Only getters exist, so the shown code sets
 * no field, and anything left unfilled reads 0 or null.
 */
package com.dordario.guild.module.main.bean;

import java.io.Serializable;

/**
 * Reply of action appautomaticlogon (AppStartActivity).
 */
public class AutomaticLoginBean implements Serializable {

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

    /**
     * Returns null when no data object was filled, so check it before calling DataBean getters.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Token;
        private String User;
        /**
         * Spelled VIP here, so the getter is getVIP, unlike getVip in LoginBean.
         */
        private int VIP;
        private String HeadpPortrait;
        private String SignIn;

        public String getToken() {
            return Token;
        }

        public String getUser() {
            return User;
        }

        public int getVIP() {
            return VIP;
        }

        public String getHeadpPortrait() {
            return HeadpPortrait;
        }

        public String getSignIn() {
            return SignIn;
        }
    }
}
