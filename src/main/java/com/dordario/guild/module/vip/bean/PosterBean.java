/*
 * Gson target for the poster reply: a code and msg envelope around a data object whose Poster
 * field holds the address Proxy opens.
 */
package com.dordario.guild.module.vip.bean;

/**
 * vipDistrict（Type=Poster）返回的推广海报地址
 */
public class PosterBean {
    private int code;
    private Object msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String Poster;

        public String getPoster() {
            return Poster;
        }
    }
}
