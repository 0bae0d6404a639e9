/*
 * Models a payment-order reply. Its data block holds the fields a client passes on to start a
 * payment: app id, partner id, prepay id, nonce, timestamp and signature, plus the merchant order
 * number. Unlike the other replies, msg is typed Object, so it can hold a value that is not a
 * string.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;

/**
 * Reply of action generateorder: a WeChat Pay order (ConfirmOrderActivity, NotPayFragment,
 * VipPrivilegeActivity, RechargeMoneyFragment). The data keys are WeChat's own.
 */
public class WEXModel implements Serializable {

    private int code;
    private int status;
    /**
     * Callers need a check or a cast before treating this as text.
     */
    private Object msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public Object getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String out_trade_no;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a string and passed along exactly as received.
         */
        private String timestamp;
        /**
         * Arrives ready-made in the reply; nothing here computes or verifies it.
         */
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
