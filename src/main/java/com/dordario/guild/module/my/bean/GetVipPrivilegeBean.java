/*
 * Wraps the VIP privilege reply: the envelope of code, status and msg holds data, which carries
 * the VIP end time as text and a list of rows, each pairing a VIP value with an Ordinay value.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appvipprivilege (VipPrivilegeActivity).
 */
public class GetVipPrivilegeBean implements Serializable {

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

        private String VipEndTime;
        /**
         * Each entry holds two strings side by side; the list is null when the reply omits it.
         */
        private List<VipPrivilegeBean> VipPrivilege;

        public String getVipEndTime() {
            return VipEndTime;
        }

        public List<VipPrivilegeBean> getVipPrivilege() {
            return VipPrivilege;
        }

        public static class VipPrivilegeBean {

            private String VIP;
            private String Ordinay;

            public String getVIP() {
                return VIP;
            }

            public String getOrdinay() {
                return Ordinay;
            }
        }
    }
}
