/*
 * Models a paged product-list reply: status fields, a TotalCount and one page of products. Each
 * product has an id, a TradeName, an image and three price strings: PriceYM, PriceRMB and
 * OriginalPrice. Nothing here checks that the prices are consistent with each other.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action appproductlist (GamePropActivity, TimeRebateActivity, PropRecommendAdapter).
 * TotalCount is a page count.
 */
public class GamePropBean implements Serializable {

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
         * A plain int with no initializer, so it reads 0 when the reply leaves it out.
         */
        private int TotalCount;
        /**
         * Null unless filled; callers that iterate it must check it first.
         */
        private List<ProductListBean> ProductList;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public static class ProductListBean {

            private String ID;
            private String TradeName;
            private String PriceYM;
            private String PriceRMB;
            /**
             * Like the other prices, a string that the caller has to parse before doing any
             * arithmetic.
             */
            private String OriginalPrice;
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

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public String getImgSrc() {
                return ImgSrc;
            }
        }
    }
}
