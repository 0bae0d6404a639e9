package com.dordario.guild.module.shop.bean;

import java.io.Serializable;

/**
 * Reply of action orderInquiry, the payment check (ConfirmOrderActivity, NotPayFragment,
 * VipPrivilegeActivity, RechargeMoneyFragment).
 */
public class PaySuccessBean implements Serializable {

    private int code;
    private int status;
    private String msg;
    /**
     * data is an untyped Object, so any use of it needs a type check or a cast.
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
