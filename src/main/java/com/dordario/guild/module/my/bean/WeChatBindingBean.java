/*
 * Wraps the QR code reply: an envelope of code, status and msg around data, which holds one QRcode
 * string.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;

/**
 * Reply of action generateQRcode (WeChatBindingRemindActivity).
 */
public class WeChatBindingBean implements Serializable {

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
         * Null if the key is absent; the string is returned exactly as it was received.
         */
        private String QRcode;

        public String getQRcode() {
            return QRcode;
        }
    }
}
