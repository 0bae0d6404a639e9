/*
 * Models the shop home-page reply: status fields plus five lists under data, namely banners,
 * scrolling texts, mall items, discounted goods and discount images. Banners and discount images
 * share ImgSrc, Genre and JumpParameters, and banners add GameType. Scroll texts carry Text, Type
 * and Skip. Mall items and discounted goods have the same five fields but are separate types, so
 * code written for one list cannot take the other without converting. Every field is read-only
 * through its getter.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appmall (Shop, ShopImageAdapter, ShopRebateAdapter).
 */
public class ShopBean implements Serializable {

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
         * None of the five lists has an initializer, and none is swapped for an empty list here,
         * so any list the reply omits stays null.
         */
        private List<BannerBean> Banner;
        private List<ScrollTextBean> ScrollText;
        private List<MallBean> Mall;
        private List<DiscountGoodsBean> DiscountGoods;
        private List<DiscountImgBean> DiscountImg;

        public List<BannerBean> getBanner() {
            return Banner;
        }

        public List<ScrollTextBean> getScrollText() {
            return ScrollText;
        }

        public List<MallBean> getMall() {
            return Mall;
        }

        public List<DiscountGoodsBean> getDiscountGoods() {
            return DiscountGoods;
        }

        public List<DiscountImgBean> getDiscountImg() {
            return DiscountImg;
        }

        /**
         * Genre and JumpParameters are raw strings; deciding what a tap does from them is left to
         * the caller.
         */
        public static class BannerBean {

            private String ImgSrc;
            private String Genre;
            private String JumpParameters;
            private String GameType;

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getGenre() {
                return Genre;
            }

            public String getJumpParameters() {
                return JumpParameters;
            }

            public String getGameType() {
                return GameType;
            }
        }

        /**
         * Skip is a string, not a flag or a number, and it is passed through unparsed.
         */
        public static class ScrollTextBean {

            private String Text;
            private String Type;
            private String Skip;

            public String getText() {
                return Text;
            }

            public String getType() {
                return Type;
            }

            public String getSkip() {
                return Skip;
            }
        }

        /**
         * Has the same fields as DiscountGoodsBean, yet the two are kept as separate classes.
         */
        public static class MallBean {

            private String ID;
            private String TradeName;
            private String PriceYM;
            private String PriceRMB;
            private String ImgSrc;

            public String getID() {
                return ID;
            }

            public String getTradeName() {
                return TradeName;
            }

            public String getPriceYM() {
                return PriceYM;
            }

            public String getPriceRMB() {
                return PriceRMB;
            }

            public String getImgSrc() {
                return ImgSrc;
            }
        }

        public static class DiscountGoodsBean {

            private String ID;
            private String TradeName;
            private String PriceYM;
            /**
             * Prices are strings here too, so parsing is left to whoever reads them.
             */
            private String PriceRMB;
            private String ImgSrc;

            public String getID() {
                return ID;
            }

            public String getTradeName() {
                return TradeName;
            }

            public String getPriceYM() {
                return PriceYM;
            }

            public String getPriceRMB() {
                return PriceRMB;
            }

            public String getImgSrc() {
                return ImgSrc;
            }
        }

        /**
         * BannerBean without GameType.
         */
        public static class DiscountImgBean {

            private String ImgSrc;
            private String Genre;
            private String JumpParameters;

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getGenre() {
                return Genre;
            }

            public String getJumpParameters() {
                return JumpParameters;
            }
        }
    }
}
