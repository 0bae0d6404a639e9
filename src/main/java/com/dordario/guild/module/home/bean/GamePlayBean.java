/*
 * Holds the parsed trial-task reply: code, status and msg wrap a DataBean with the page count, two
 * strings named VIP and Number, and one page of trial tasks. Getters only read, and absent keys
 * leave strings and lists null and TotalCount 0.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action apptrialtask (WaitGet / Progress / GameEnd fragments, my GameTaskProgress /
 * GameTaskEnd fragments, WaitGetAdapter). TotalCount is a page count; NowTime and EndTime are Unix
 * seconds.
 */
public class GamePlayBean implements Serializable {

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

        private int TotalCount;
        private String VIP;
        private String Number;
        private List<TrialTaskBean> TrialTask;

        public int getTotalCount() {
            return TotalCount;
        }

        public String getVIP() {
            return VIP;
        }

        public String getNumber() {
            return Number;
        }

        public List<TrialTaskBean> getTrialTask() {
            return TrialTask;
        }

        public static class TrialTaskBean {

            /**
             * Every task field is a String, numbers included, so a caller has to parse before
             * comparing or counting.
             */
            private String id;
            private String gamename;
            private String gamelogo;
            /**
             * Reward and VipReward are two separate strings; nothing here chooses between them.
             */
            private String Reward;
            private String VipReward;
            private String SurplusQuantity;
            private String GameArea;
            /**
             * Both times are seconds sent as text, so they need parsing to long first; for
             * example, NowTime "1700" and EndTime "2300" give a gap of 600 seconds.
             */
            private String NowTime;
            private String EndTime;

            public String getId() {
                return id;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGamelogo() {
                return gamelogo;
            }

            public String getReward() {
                return Reward;
            }

            public String getVipReward() {
                return VipReward;
            }

            public String getSurplusQuantity() {
                return SurplusQuantity;
            }

            public String getGameArea() {
                return GameArea;
            }

            public String getNowTime() {
                return NowTime;
            }

            public String getEndTime() {
                return EndTime;
            }
        }
    }
}
