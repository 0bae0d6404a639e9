/*
 * Holds the parsed activity-area reply: code, status and msg wrap a DataBean that carries the page
 * count, the activity cards and the scrolling text lines. Every class here exposes only getters,
 * so values cannot change once the fields are filled. A missing key leaves a String or List null
 * and an int 0.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appactivitylist (ActivityAreaActivity, ActivityAreaAdapter).
 * TotalCount is a page count.
 */
public class ActivityAreaBean implements Serializable {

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
         * Zero both when the reply says zero and when the key is absent, so a zero cannot tell the
         * two cases apart.
         */
        private int TotalCount;
        private List<ActivityBean> Activity;
        private List<ScrollTextBean> ScrollText;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<ActivityBean> getActivity() {
            return Activity;
        }

        public List<ScrollTextBean> getScrollText() {
            return ScrollText;
        }

        /**
         * Times, state and jump target are all kept as raw strings; nothing here parses or checks
         * them.
         */
        public static class ActivityBean {

            private String ActivityTitle;
            private String Introduce;
            private String StartTime;
            private String EndTime;
            private String ActivityImg;
            private String State;
            /**
             * SkipSrc and UrlType come together in each entry, as Skip and UrlType do in
             * ScrollTextBean, so a tap handler can read both from one object.
             */
            private String SkipSrc;
            private String UrlType;

            public String getActivityTitle() {
                return ActivityTitle;
            }

            public String getIntroduce() {
                return Introduce;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public String getActivityImg() {
                return ActivityImg;
            }

            public String getState() {
                return State;
            }

            public String getSkipSrc() {
                return SkipSrc;
            }

            public String getUrlType() {
                return UrlType;
            }
        }

        public static class ScrollTextBean {

            private String Text;
            private String Skip;
            private String UrlType;

            public String getText() {
                return Text;
            }

            public String getSkip() {
                return Skip;
            }

            public String getUrlType() {
                return UrlType;
            }
        }
    }
}
