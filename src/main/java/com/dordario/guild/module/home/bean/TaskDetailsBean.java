/*
 * Mutable, serializable data tree for one task's detail view. The top level holds code, status,
 * message and a payload. The payload holds a validity flag, a main-info record and two lists whose
 * entries have identical fields. MainInfoBean carries game and task text. RechargeBean and
 * RankBean entries each carry seven string fields: sub-task ids, condition, reward, VIP reward,
 * related id and state. Callers walk getData() and then the nested getters; every accessor stores
 * or returns the reference as is, with no copying or checks.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; changing members
 * alters it and previously serialized instances stop loading.
 */
public class TaskDetailsBean implements Serializable {

    /**
     * Ints default to 0, so an unset value matches an explicit 0.
     */
    private int code;
    private int status;
    private String msg;
    /**
     * Null until set, so getData() needs a check before reaching MainInfo, Recharge or Rank.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable so it can be built on its own and written as part of the
     * outer object.
     */
    public static class DataBean implements Serializable {

        /**
         * False when never set.
         */
        private boolean valid;
        /**
         * Null until set; getMainInfo() returns that null, so chained reads need a guard.
         */
        private MainInfoBean MainInfo;
        /**
         * Lists start as null rather than empty; each list implementation stored here must be
         * Serializable or writing the bean fails.
         */
        private List<RechargeBean> Recharge;
        private List<RankBean> Rank;

        public boolean isValid() {
            return valid;
        }


        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public MainInfoBean getMainInfo() {
            return MainInfo;
        }

        public void setMainInfo(MainInfoBean MainInfo) {
            this.MainInfo = MainInfo;
        }

        public List<RechargeBean> getRecharge() {
            return Recharge;
        }

        /**
         * Stores the caller's list reference; later changes to that list show through
         * getRecharge().
         */
        public void setRecharge(List<RechargeBean> Recharge) {
            this.Recharge = Recharge;
        }

        public List<RankBean> getRank() {
            return Rank;
        }

        public void setRank(List<RankBean> Rank) {
            this.Rank = Rank;
        }

        /**
         * All twelve attributes are Strings, so times, sizes and counts reach callers as unparsed
         * text.
         */
        public static class MainInfoBean implements Serializable {

            private String Type;
            /**
             * EndTime and NowTime are plain strings; comparing or subtracting them needs parsing
             * by the caller, with handling for null or badly formatted text.
             */
            private String EndTime;
            private String NowTime;
            private String GameArea;
            /**
             * TaskRule is stored verbatim with no length or format limit.
             */
            private String TaskRule;
            private String GameName;
            private String GameIntroduction;
            private String GameLogo;
            private String GameSize;
            private String PlayNumber;
            private String PackageName;
            private String DownLoadUrl;

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getNowTime() {
                return NowTime;
            }

            public void setNowTime(String NowTime) {
                this.NowTime = NowTime;
            }

            public String getGameArea() {
                return GameArea;
            }

            public void setGameArea(String GameArea) {
                this.GameArea = GameArea;
            }

            public String getTaskRule() {
                return TaskRule;
            }

            public void setTaskRule(String TaskRule) {
                this.TaskRule = TaskRule;
            }

            public String getGameName() {
                return GameName;
            }

            public void setGameName(String GameName) {
                this.GameName = GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public void setGameIntroduction(String GameIntroduction) {
                this.GameIntroduction = GameIntroduction;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public void setGameLogo(String GameLogo) {
                this.GameLogo = GameLogo;
            }

            public String getGameSize() {
                return GameSize;
            }

            public void setGameSize(String GameSize) {
                this.GameSize = GameSize;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public void setPlayNumber(String PlayNumber) {
                this.PlayNumber = PlayNumber;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public void setDownLoadUrl(String DownLoadUrl) {
                this.DownLoadUrl = DownLoadUrl;
            }
        }

        /**
         * Same seven String fields as RankBean but a separate type with no shared base, so a
         * List<RechargeBean> cannot hold RankBean entries and code handling both must be written
         * for each.
         */
        public static class RechargeBean implements Serializable {

            /**
             * taskSubID and receiveTaskSubID start lower-case while the other fields are
             * capitalised; their accessors are still getTaskSubID and getReceiveTaskSubID.
             */
            private String taskSubID;
            private String Condition;
            /**
             * Reward and VipReward are kept as strings, so any arithmetic on them requires
             * parsing.
             */
            private String Reward;
            private String VipReward;
            private String RelatedID;
            /**
             * State is free text; nothing here restricts it to a set of values.
             */
            private String State;
            private String receiveTaskSubID;

            public String getTaskSubID() {
                return taskSubID;
            }

            public void setTaskSubID(String taskSubID) {
                this.taskSubID = taskSubID;
            }

            public String getCondition() {
                return Condition;
            }

            public void setCondition(String Condition) {
                this.Condition = Condition;
            }

            public String getReward() {
                return Reward;
            }

            public void setReward(String Reward) {
                this.Reward = Reward;
            }

            public String getVipReward() {
                return VipReward;
            }

            public void setVipReward(String VipReward) {
                this.VipReward = VipReward;
            }

            public String getRelatedID() {
                return RelatedID;
            }

            public void setRelatedID(String RelatedID) {
                this.RelatedID = RelatedID;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getReceiveTaskSubID() {
                return receiveTaskSubID;
            }

            public void setReceiveTaskSubID(String receiveTaskSubID) {
                this.receiveTaskSubID = receiveTaskSubID;
            }
        }

        /**
         * Mirrors RechargeBean field for field; a change to one does not carry over to the other.
         */
        public static class RankBean implements Serializable {

            private String taskSubID;
            private String Condition;
            private String Reward;
            private String VipReward;
            private String RelatedID;
            private String State;
            /**
             * receiveTaskSubID is independent of taskSubID; nothing here checks that they match or
             * differ.
             */
            private String receiveTaskSubID;

            public String getTaskSubID() {
                return taskSubID;
            }

            public void setTaskSubID(String taskSubID) {
                this.taskSubID = taskSubID;
            }

            public String getCondition() {
                return Condition;
            }

            public void setCondition(String Condition) {
                this.Condition = Condition;
            }

            public String getReward() {
                return Reward;
            }

            public void setReward(String Reward) {
                this.Reward = Reward;
            }

            public String getVipReward() {
                return VipReward;
            }

            public void setVipReward(String VipReward) {
                this.VipReward = VipReward;
            }

            public String getRelatedID() {
                return RelatedID;
            }

            public void setRelatedID(String RelatedID) {
                this.RelatedID = RelatedID;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getReceiveTaskSubID() {
                return receiveTaskSubID;
            }

            public void setReceiveTaskSubID(String receiveTaskSubID) {
                this.receiveTaskSubID = receiveTaskSubID;
            }
        }
    }
}
