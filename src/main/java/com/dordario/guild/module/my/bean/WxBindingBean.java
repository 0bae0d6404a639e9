/*
 * Wraps the WeChat binding reply: an envelope of code, status and msg around data, which holds a
 * binding flag and a nickname.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;

/**
 * Reply of action weChatBinding (WeChatBindingActivity): WeChart 0 means not bound.
 */
public class WxBindingBean implements Serializable {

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
         * An int with no initializer, so a reply without this key leaves it 0, which reads as not
         * bound.
         */
        private int WeChart;
        private String NickName;

        public int getWeChart() {
            return WeChart;
        }

        public String getNickName() {
            return NickName;
        }
    }
}
