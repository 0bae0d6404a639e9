/*
 * Wraps the my-currency reply: the envelope of code, status and msg holds data, which carries a
 * currency value as text and a list of banner entries. Each banner entry carries an image source
 * plus four string fields: Genre, GameType, JumpParameters and UrlType.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action myCurrency (MyYiMiActivity).
 */
public class MyYiMiBean implements Serializable {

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

        private String Currency;
        /**
         * Null when the reply has no banner list, which differs from an empty list.
         */
        private List<BannerBean> Banner;

        public String getCurrency() {
            return Currency;
        }

        public List<BannerBean> getBanner() {
            return Banner;
        }

        public static class BannerBean {

            /**
             * Image address for the banner entry; null when the key is absent.
             */
            private String ImgSrc;
            private String Genre;
            private String GameType;
            private String JumpParameters;
            private String UrlType;

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getGenre() {
                return Genre;
            }

            public String getGameType() {
                return GameType;
            }

            public String getJumpParameters() {
                return JumpParameters;
            }

            public String getUrlType() {
                return UrlType;
            }
        }
    }
}
