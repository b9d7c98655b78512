/*
 * Represents one after-sales request in the list. It holds ids, the order number, the store, a
 * status code with its display name, the amount, and the products involved as OrderGoodsItem
 * entries.
 */
package com.example.x.haier.shop.bean;

import java.util.List;

/**
 * 售后列表中的一条售后申请（getOrderAfterList 的 afterServiceList[]）
 */
public class OrderSummary {

    /**
     * 售后申请uuid
     */
    private String uuid;
    private String customerUuid;
    /**
     * 订单编号
     */
    private String orderId;
    private String storeName;
    /**
     * 状态及其名称
     */
    private String state;
    private String statusName;
    /**
     * 售后金额
     */
    private double money;
    /**
     * 申请售后的商品
     */
    private List<OrderGoodsItem> orderDetailList;

    public String getUuid() {
        return uuid;
    }

    public String getCustomerUuid() {
        return customerUuid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getState() {
        return state;
    }

    public String getStatusName() {
        return statusName;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Returns the field itself, so changes made through this list alter the summary. It is null if
     * the field was never set.
     */
    public List<OrderGoodsItem> getOrderDetailList() {
        return orderDetailList;
    }
}
