/*
 * Mutable header row for the after-sales list. The caller fills it through setters with the order
 * code, shop name and status that the row displays.
 */
package com.example.x.haier.shop.bean;

/**
 * 售后列表的头部：订单编号、店铺、状态
 */
public class ShouHouListHeadBean {

    /**
     * 订单编号
     */
    private String orderCode;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 状态
     */
    private String status;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is free text here and is stored exactly as set.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
