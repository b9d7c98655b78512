/*
 * One logistics tracking entry, holding a time string and its detail text.
 */
package com.example.x.haier.shop.logistics;

public class LogisticsInfoBean {
    public String time; // 时间
    public String context; // 详情
}
