/*
 * Wraps a currency log reply shared by three actions: the envelope of code, status and msg holds
 * data, which carries one list of entries, each with a creation time, a Currency value, a remark
 * and a state, all as strings.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of actions myCurrencyExtractLog, myCurrencyRechargeLog and queryCurrencyLog (the record
 * fragments and RecordConsumptionAdapter / RecordExtractAdapter).
 */
public class WithdrawalRecordBean implements Serializable {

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
         * The list shares its name with the entry's Currency field but has a different type; it is
         * null when the reply omits it.
         */
        private List<CurrencyBean> Currency;

        public List<CurrencyBean> getCurrency() {
            return Currency;
        }

        public static class CurrencyBean {

            private String Createtime;
            private String Currency;
            private String Remark;
            private String State;

            public String getCreatetime() {
                return Createtime;
            }

            public String getCurrency() {
                return Currency;
            }

            public String getRemark() {
                return Remark;
            }

            public String getState() {
                return State;
            }
        }
    }
}
