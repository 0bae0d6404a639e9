/*
 * Holds the review reply as code, status and msg, with data kept as an untyped Object that a
 * caller must cast before use.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;

/**
 * Reply of action gameReviews (EvaluateActivity); success is code 200 here.
 */
public class GameReviewsBean implements Serializable {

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
