/*
 * This footer row is filled by the caller through setters. The total and the ids needed to cancel
 * or open the detail travel together with the row.
 */
package com.example.x.haier.shop.bean;

/**
 * 售后列表的底部：合计，以及取消、查看详情所需的售后申请uuid
 */
public class ShouHouListFootBean {

    /**
     * 合计
     */
    private double totalAmount;
    /**
     * 售后申请uuid
     */
    private String uuid;
    private String customerUuid;
    /**
     * 售后状态
     */
    private String status;

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Stores the value exactly as given; no summing happens here.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCustomerUuid() {
        return customerUuid;
    }

    public void setCustomerUuid(String customerUuid) {
        this.customerUuid = customerUuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
