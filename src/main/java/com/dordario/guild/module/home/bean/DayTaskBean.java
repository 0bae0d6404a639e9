/*
 * Holds the parsed task reply: code, status and msg wrap a DataBean with the newbie and daily task
 * lists, a completion flag for each list, a share URL and scrolling text lines. The two task types
 * have identical fields but stay separate classes, so each list keeps its own element type and its
 * own adapter.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action gettask (DayTaskActivity, NewbieTaskAdapter, DayTaskAdapter).
 * NewbieTaskComplete / DailyTaskComplete are -1 once every task of the group is done.
 */
public class DayTaskBean implements Serializable {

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

        private List<NewbieTaskBean> NewbieTask;
        private List<DailyTaskBean> DailyTask;
        /**
         * An absent flag reads as 0, not -1, so only an explicit -1 in the reply marks the group
         * as done.
         */
        private int NewbieTaskComplete;
        private int DailyTaskComplete;
        private String ShareUrl;
        private List<ScrollTextBean> ScrollText;

        public List<NewbieTaskBean> getNewbieTask() {
            return NewbieTask;
        }

        public List<DailyTaskBean> getDailyTask() {
            return DailyTask;
        }

        public int getNewbieTaskComplete() {
            return NewbieTaskComplete;
        }

        public int getDailyTaskComplete() {
            return DailyTaskComplete;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public List<ScrollTextBean> getScrollText() {
            return ScrollText;
        }

        public static class NewbieTaskBean {

            private String id;
            private String TaskName;
            private String Reward;
            private String ImgUrl;
            /**
             * State is a raw string; this class neither parses it nor ties it to
             * NewbieTaskComplete, so a caller has to check both itself.
             */
            private String State;

            public String getId() {
                return id;
            }

            public String getTaskName() {
                return TaskName;
            }

            public String getReward() {
                return Reward;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getState() {
                return State;
            }
        }

        /**
         * Matches NewbieTaskBean field for field, so a change to one class has to be repeated in
         * the other if both lists are to carry the same data.
         */
        public static class DailyTaskBean {

            private String id;
            private String TaskName;
            private String Reward;
            private String ImgUrl;
            private String State;

            public String getId() {
                return id;
            }

            public String getTaskName() {
                return TaskName;
            }

            public String getReward() {
                return Reward;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getState() {
                return State;
            }
        }

        /**
         * Only Text is kept here, unlike ActivityAreaBean's ScrollTextBean, so these lines carry
         * no jump target.
         */
        public static class ScrollTextBean {

            private String Text;

            public String getText() {
                return Text;
            }
        }
    }
}
