/*
 * Carries the read-only header of an after-sales detail. It holds status, store, request and
 * refund types, reason, description, packaging state, request number and time, all as strings.
 */
package com.example.x.haier.shop.bean;

/**
 * 售后详情（viewOrderAfter 的 afterMain）
 */
public class ShouHouListDetailBean {

    /**
     * 状态名称
     */
    private String statusName;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 售后类型
     */
    private String applyTypeStr;
    /**
     * 退款方式
     */
    private String backTypeName;
    /**
     * 原因
     */
    private String reason;
    /**
     * 问题描述
     */
    private String description;
    /**
     * 1-外观包装良好，2-外观包装损坏
     */
    private String packageGoodOrNot;
    /**
     * 售后单号
     */
    private String afterServiceNo;
    /**
     * 申请时间
     */
    private String opeTime;

    public String getStatusName() {
        return statusName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getApplyTypeStr() {
        return applyTypeStr;
    }

    public String getBackTypeName() {
        return backTypeName;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The code comes back as a string, so callers compare it with "1" and "2" rather than with
     * numbers. Any other value falls outside the two documented cases.
     */
    public String getPackageGoodOrNot() {
        return packageGoodOrNot;
    }

    public String getAfterServiceNo() {
        return afterServiceNo;
    }

    public String getOpeTime() {
        return opeTime;
    }
}
