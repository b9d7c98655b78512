/*
 * Holds one processing-log entry of an after-sales detail: the operation name, its time as a
 * string, and a note, all read through getters.
 */
package com.example.x.haier.shop.bean;

/**
 * 售后详情的处理记录（viewOrderAfter 的 logList[]）
 */
public class ShouHouListDetailLogBean {

    /**
     * 操作名称
     */
    private String operTypeName;
    /**
     * 操作时间
     */
    private String opeTime;
    /**
     * 说明
     */
    private String description;

    public String getOperTypeName() {
        return operTypeName;
    }

    public String getOpeTime() {
        return opeTime;
    }

    public String getDescription() {
        return description;
    }
}
