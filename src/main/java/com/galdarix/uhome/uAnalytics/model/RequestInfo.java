/*
 * Mutable pair of strings for one upload; both stay null until their setters run, and nothing
 * validates them.
 */
package com.galdarix.uhome.uAnalytics.model;

/**
 * 一次上报的请求信息: type 作为 cmd 头, sign 作为 secretKey 头
 */
public class RequestInfo {
    private String type;
    private String sign;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
