/*
 * Describes one product in an after-sales request. Its name and requested count sit at the top
 * level; its image and paid amount sit inside the nested order line Od.
 */
package com.example.x.haier.shop.bean;

/**
 * 售后申请中的一件商品，od 为对应的订单明细
 */
public class OrderGoodsItem {

    private String productName;
    /**
     * 售后数量
     */
    private int afterServiceNum;
    /**
     * Code that reads the image or the paid amount must go through getOd, which returns null when
     * the field was never filled.
     */
    private Od od;

    public String getProductName() {
        return productName;
    }

    public int getAfterServiceNum() {
        return afterServiceNum;
    }

    public Od getOd() {
        return od;
    }

    public static class Od {
        /**
         * 商品图片
         */
        private String productMainImageUrl;
        /**
         * 实付金额
         */
        private double payMoney;

        public String getProductMainImageUrl() {
            return productMainImageUrl;
        }

        public double getPayMoney() {
            return payMoney;
        }
    }
}
