/*
 * Models a paged order-history reply: status fields, a TotalCount and a list of orders. Each order
 * holds its own id and a goods id, the item's name and image, two amounts, a quantity, a creation
 * time, a state, a CDK, and the game account and area. Every order value is a string, including
 * Quantity and the amounts, so numeric use needs parsing by the caller.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action mallOrder (NotPay / ReplaceGoods / AlreadyGoods fragments, MyOrderAdapter).
 * TotalCount is a page count.
 */
public class MyOrderBean implements Serializable {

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
         * Reads 0 when the reply leaves it out, because it has no initializer.
         */
        private int TotalCount;
        private List<MallOrderBean> MallOrder;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<MallOrderBean> getMallOrder() {
            return MallOrder;
        }

        public static class MallOrderBean {

            private String ID;
            private String GoodsID;
            private String TradeName;
            private String ImgSrc;
            private String VirtualCurrency;
            private String ActualAmount;
            private String Quantity;
            /**
             * A string whose format is not checked here; sorting orders by it needs parsing first.
             */
            private String Createtime;
            /**
             * Raw text; this class does not map it to fixed values or validate it.
             */
            private String State;
            /**
             * CDK, GameAccount and Area each stay null when the reply does not fill them.
             */
            private String CDK;
            private String GameAccount;
            private String Area;

            public String getID() {
                return ID;
            }

            public String getGoodsID() {
                return GoodsID;
            }

            public String getTradeName() {
                return TradeName;
            }

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getVirtualCurrency() {
                return VirtualCurrency;
            }

            public String getActualAmount() {
                return ActualAmount;
            }

            public String getQuantity() {
                return Quantity;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public String getState() {
                return State;
            }

            public String getCDK() {
                return CDK;
            }

            public String getGameAccount() {
                return GameAccount;
            }

            public String getArea() {
                return Area;
            }
        }
    }
}
