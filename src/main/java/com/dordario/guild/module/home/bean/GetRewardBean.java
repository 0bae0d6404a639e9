/*
 * Holds the reward reply as code, status and msg, with data kept as a plain Object, so any use of
 * it needs a cast.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;

/**
 * Reply of action accomplishtask (DayTaskActivity).
 */
public class GetRewardBean implements Serializable {

    private int code;
    private int status;
    private String msg;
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
