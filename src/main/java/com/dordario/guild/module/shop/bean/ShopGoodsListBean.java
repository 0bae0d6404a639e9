/*
 * Models a goods-search reply: status fields plus a single list of goods. Each entry has an id, a
 * game name, an image and three price strings, OriginalPrice among them. There is no count or
 * paging field, so the list holds the whole result as returned.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action goodsSearch (ShopSearchActivity, ShopSearchAdapter).
 */
public class ShopGoodsListBean implements Serializable {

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
         * Null when the reply leaves it out; check it before iterating.
         */
        private List<GoodsListBean> GoodsList;

        public List<GoodsListBean> getGoodsList() {
            return GoodsList;
        }

        public static class GoodsListBean {

            private String ID;
            /**
             * Items are named by GameName here, while GamePropBean's products use TradeName.
             */
            private String GameName;
            private String PriceYM;
            private String PriceRMB;
            private String OriginalPrice;
            private String ImgSrc;

            public String getID() {
                return ID;
            }

            public String getGameName() {
                return GameName;
            }

            public String getPriceYM() {
                return PriceYM;
            }

            public String getPriceRMB() {
                return PriceRMB;
            }

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public String getImgSrc() {
                return ImgSrc;
            }
        }
    }
}
