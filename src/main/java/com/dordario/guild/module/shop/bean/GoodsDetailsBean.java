/*
 * Holds one goods-detail reply: a top-level code, status and message, plus a DataBean that carries
 * a valid flag, a single ProductDetailBean and a list of ProductImgBean entries. Every class is a
 * plain holder with no logic, so nothing is checked or converted on the way in or out and callers
 * must handle absent parts themselves. A field-based JSON mapper such as Gson matches these field
 * names, capitals included, against keys, so renaming a field changes which key fills it.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean implements Serializable {

    /**
     * Numeric result code, kept as read; nothing in this class checks or interprets its value.
     */
    private int code;
    private int status;
    /**
     * Declared as Object so any JSON shape fits; with Gson a string arrives as String, a number as
     * Double and an object as a map, so readers must check the runtime type before casting.
     */
    private Object msg;
    /**
     * Stays null until set, so callers must null-check before reaching ProductDetail or
     * ProductImg.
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

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the reply, grouping one product's details with its images.
     */
    public static class DataBean {

        /**
         * A primitive boolean, so it defaults to false when never set.
         */
        private boolean valid;
        /**
         * A single detail record; null if the payload carried none.
         */
        private ProductDetailBean ProductDetail;
        /**
         * The getter returns this same list object rather than a copy, so changes made through it
         * show up here; it is null when never set.
         */
        private List<ProductImgBean> ProductImg;

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public ProductDetailBean getProductDetail() {
            return ProductDetail;
        }

        public void setProductDetail(ProductDetailBean ProductDetail) {
            this.ProductDetail = ProductDetail;
        }

        public List<ProductImgBean> getProductImg() {
            return ProductImg;
        }

        public void setProductImg(List<ProductImgBean> ProductImg) {
            this.ProductImg = ProductImg;
        }

        /**
         * Text-only description of one product; no field is parsed, validated or range-checked.
         */
        public static class ProductDetailBean {

            /**
             * Held as a String, so comparisons are textual and an ID with leading zeros stays
             * distinct from one without.
             */
            private String ID;
            private String GameName;
            private String TradeName;
            /**
             * Stored as text, so a caller needing a count must parse it and handle a non-numeric
             * or empty value.
             */
            private String PurchaseNumber;
            private String Type;
            private String PriceYM;
            /**
             * All price and discount amounts are Strings, so arithmetic or sorting needs an
             * explicit parse first; text order differs from numeric order, for example "10" sorts
             * before "9".
             */
            private String PriceRMB;
            private String OriginalPrice;
            private String DiscountYm;
            private String DiscountRMB;
            private String DeliveryType;
            private String Introduction;
            /**
             * Also a String, so a zero or empty quantity must be detected by the caller after
             * parsing.
             */
            private String SurplusQuantity;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getGameName() {
                return GameName;
            }

            public void setGameName(String GameName) {
                this.GameName = GameName;
            }

            public String getTradeName() {
                return TradeName;
            }

            public void setTradeName(String TradeName) {
                this.TradeName = TradeName;
            }

            public String getPurchaseNumber() {
                return PurchaseNumber;
            }

            public void setPurchaseNumber(String PurchaseNumber) {
                this.PurchaseNumber = PurchaseNumber;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getPriceYM() {
                return PriceYM;
            }

            public void setPriceYM(String PriceYM) {
                this.PriceYM = PriceYM;
            }

            public String getPriceRMB() {
                return PriceRMB;
            }

            public void setPriceRMB(String PriceRMB) {
                this.PriceRMB = PriceRMB;
            }

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(String OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
            }

            public String getDiscountYm() {
                return DiscountYm;
            }

            public void setDiscountYm(String DiscountYm) {
                this.DiscountYm = DiscountYm;
            }

            public String getDiscountRMB() {
                return DiscountRMB;
            }

            public void setDiscountRMB(String DiscountRMB) {
                this.DiscountRMB = DiscountRMB;
            }

            public String getDeliveryType() {
                return DeliveryType;
            }

            public void setDeliveryType(String DeliveryType) {
                this.DeliveryType = DeliveryType;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            public String getSurplusQuantity() {
                return SurplusQuantity;
            }

            public void setSurplusQuantity(String SurplusQuantity) {
                this.SurplusQuantity = SurplusQuantity;
            }
        }

        /**
         * One image entry of the product's image list.
         */
        public static class ProductImgBean {

            /**
             * Kept as text alongside the image so each entry carries its own identifier.
             */
            private String CommodityID;
            /**
             * Stored exactly as given; no URL check or normalisation happens here.
             */
            private String ImgUrl;

            public String getCommodityID() {
                return CommodityID;
            }

            public void setCommodityID(String CommodityID) {
                this.CommodityID = CommodityID;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }
}
