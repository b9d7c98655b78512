/*
 * Wraps one response of product entries: a public return code and message, and a list kept behind
 * a getter and setter. Each entry is a plain holder with the same ten fields as a hot-sale entry,
 * stored and returned without checks or conversion.
 */
package com.example.x.haier.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared on the outer class only, not on StoreProductWindowBean.
 */
public class NewGoodsRecommendBean implements Serializable {

    public String return_code;
    public String message;
    private List<StoreProductWindowBean> store_productWindow;

    /**
     * Hands back the stored list itself, or null before any set call.
     */
    public List<StoreProductWindowBean> getStore_productWindow() {
        return store_productWindow;
    }

    public void setStore_productWindow(List<StoreProductWindowBean> store_productWindow) {
        this.store_productWindow = store_productWindow;
    }

    /**
     * Same fields as HotSaleGoodsBean.StoreHotProductWindowBean but a separate type, so values
     * must be copied field by field to move an entry between the two.
     */
    public static class StoreProductWindowBean {
        private String uuid;
        private String name;
        private double price;
        private double markPrice;
        private String imageUrl;
        /**
         * Defaults to 0 if never set, the same as a real zero count.
         */
        private int saleCount;
        /**
         * Object-typed values need a runtime type check before any cast.
         */
        private Object desc;
        private Object privilegeTypes;
        private Object privilegeNames;
        private String skuNo;


        public String getSkuNo() {
            return skuNo;
        }

        public void setSkuNo(String skuNo) {
            this.skuNo = skuNo;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMarkPrice() {
            return markPrice;
        }

        public void setMarkPrice(double markPrice) {
            this.markPrice = markPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        public Object getPrivilegeTypes() {
            return privilegeTypes;
        }

        public void setPrivilegeTypes(Object privilegeTypes) {
            this.privilegeTypes = privilegeTypes;
        }

        public Object getPrivilegeNames() {
            return privilegeNames;
        }

        public void setPrivilegeNames(Object privilegeNames) {
            this.privilegeNames = privilegeNames;
        }
    }
}
