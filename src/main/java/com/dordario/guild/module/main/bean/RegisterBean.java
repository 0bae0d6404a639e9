/*
 * Holds the reply shared by registration and both password flows: code, status, message, and a
 * data object whose only content is an account string, all readable through getters.
 */
package com.dordario.guild.module.main.bean;

import java.io.Serializable;

/**
 * Reply of actions appUserRegistration, appforgetpassword and updatePassword (RegisterActivity,
 * ForgetPasswordActivity, ChangePasswordActivity).
 */
public class RegisterBean implements Serializable {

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
         * Stays null unless something fills it, so treat an absent account as possible.
         */
        private String Account;

        public String getAccount() {
            return Account;
        }
    }
}
