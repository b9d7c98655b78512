/*
 * Carries one response listing product entries. The return code and message sit in public fields,
 * while the entry list is read and replaced through a getter and setter. Each nested entry only
 * stores and returns its values, with no checks or conversions beyond Java's field defaults.
 */
package com.example.x.haier.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the outer object declares Serializable; the nested entry class does not.
 */
public class HotSaleGoodsBean implements Serializable {
    public String return_code;
    public String message;
    private List<StoreHotProductWindowBean> store_hotProductWindow;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object; it
     * is null until a list is set.
     */
    public List<StoreHotProductWindowBean> getStore_hotProductWindow() {
        return store_hotProductWindow;
    }

    public void setStore_hotProductWindow(List<StoreHotProductWindowBean> store_hotProductWindow) {
        this.store_hotProductWindow = store_hotProductWindow;
    }

    /**
     * Static, so an entry can be created on its own without an outer response object.
     */
    public static class StoreHotProductWindowBean {
        private String uuid;
        private String name;
        private String skuNo;
        /**
         * Prices are doubles kept exactly as set, for example 1999.0, with no rounding or currency
         * handling here.
         */
        private double price;
        private double markPrice;
        private String imageUrl;
        /**
         * Reads 0 when never set, which looks the same as a real count of zero.
         */
        private int saleCount;
        /**
         * These three are typed Object, so readers must check the runtime type before casting.
         */
        private Object desc;
        private Object privilegeTypes;
        private Object privilegeNames;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }
        public String getSkuNo() {
            return skuNo;
        }
        public void setSkuNo(String skuNo) {
            this.skuNo = skuNo;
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
