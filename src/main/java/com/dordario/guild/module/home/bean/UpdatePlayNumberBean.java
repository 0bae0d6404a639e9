package com.dordario.guild.module.home.bean;

import java.io.Serializable;

/**
 * Reply of action updatePlayNumber (GameDetailsActivity); nothing of it is read.
 */
public class UpdatePlayNumberBean implements Serializable {

    private int code;
    private int status;
    private String msg;
    /**
     * The reply gets a type to parse into, while data stays an untyped Object.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
