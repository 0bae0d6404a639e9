/*
 * Wraps the currency query reply: an envelope of code, status and msg around data, which holds two
 * values, Currency and Welfare, both kept as strings.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;

/**
 * Reply of action queryCurrency (YiMiWithdrawalFragment, RechargeMoneyFragment).
 */
public class GetYimiBean implements Serializable {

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
         * Kept as text, so any arithmetic on it needs parsing first, and a missing key leaves it
         * null rather than zero.
         */
        private String Currency;
        private String Welfare;

        public String getCurrency() {
            return Currency;
        }

        public String getWelfare() {
            return Welfare;
        }
    }
}
