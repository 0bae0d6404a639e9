/*
 * Wraps the verification-code reply: code, status and msg around a data object holding one image
 * string.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;

/**
 * Reply of action GetVerificationCode (YiMiWithdrawalFragment): Img is a Base64 image.
 */
public class GetCodeBean implements Serializable {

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
         * Null when the reply has no image; data itself may be null too.
         */
        private String Img;

        public String getImg() {
            return Img;
        }
    }
}
