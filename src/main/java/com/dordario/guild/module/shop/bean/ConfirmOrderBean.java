/*
 * Models a confirm-order reply: status fields plus a data block with one product's details and the
 * list of game areas to choose from. All values are exposed through getters only and no setters
 * exist, so callers cannot change an instance. GameAreaBean is the only nested type that
 * implements Serializable, so the area list can be serialized without the rest of the reply.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action firmorder (ConfirmOrderActivity). The game areas go on to
 * ReceivingInformationActivity as a Serializable extra.
 */
public class ConfirmOrderBean implements Serializable {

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

        private ProductDetailBean ProductDetail;
        private List<GameAreaBean> GameArea;

        public ProductDetailBean getProductDetail() {
            return ProductDetail;
        }

        public List<GameAreaBean> getGameArea() {
            return GameArea;
        }

        public static class ProductDetailBean {

            private String ID;
            private String ImgSrc;
            private String TradeName;
            private String GameName;
            /**
             * Both prices are strings, so any comparison or sum needs parsing by the caller, and
             * that parsing fails on empty or non-numeric text.
             */
            private String PriceYM;
            private String PriceRMB;
            /**
             * Kept as raw text; this class does not interpret its values.
             */
            private String DeliveryType;

            public String getID() {
                return ID;
            }

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getTradeName() {
                return TradeName;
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

            public String getDeliveryType() {
                return DeliveryType;
            }
        }

        /**
         * Each area pairs an id with the display text in Area.
         */
        public static class GameAreaBean implements Serializable {

            private String id;
            private String Area;

            public String getId() {
                return id;
            }

            public String getArea() {
                return Area;
            }
        }
    }
}
