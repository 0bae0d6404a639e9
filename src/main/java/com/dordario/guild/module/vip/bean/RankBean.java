/*
 * Gson target for the ranking reply that Proxy requests with Type "Ranking". Proxy uses the list
 * only when code is 0 and both data and RankingList are non-null, then copies its rows into the
 * list behind RankAdapter.
 */
package com.dordario.guild.module.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the invitation ranking (Proxy, RankAdapter).
 */
public class RankBean implements Serializable {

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

        private List<RankingListBean> RankingList;

        public List<RankingListBean> getRankingList() {
            return RankingList;
        }

        public static class RankingListBean {

            /**
             * Spelled as the JSON key is spelled; renaming the field would leave it null after
             * parsing.
             */
            private String HeadpPortrait;
            private String PhoneNumber;
            private String Number;

            public String getHeadpPortrait() {
                return HeadpPortrait;
            }

            public String getPhoneNumber() {
                return PhoneNumber;
            }

            public String getNumber() {
                return Number;
            }
        }
    }
}
