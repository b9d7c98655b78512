/*
 * Holds one application's credentials and endpoints for an adapted third-party system: separate
 * key, secret and URL values for a test and a production environment, plus an app name and a type
 * string. Fastjson builds instances through the annotated constructor, matching each JSON property
 * to a parameter by its declared name. The setters let callers replace any value afterwards.
 */
package com.calbedor.ids.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @className: AppThirdInfo
 * @description: 应用适配三方系统信息
 */
public class AppThirdInfo {

    /**
     * The test and production values are independent. Nothing here picks one set over the other,
     * so callers choose which key, secret and URL to read.
     */
    private String testappkey;
    private String testappsecret;
    private String productappkey;
    private String productappsecret;
    private String productappurl;
    private String testappurl;
    private String appname;
    private String type;

    @JSONCreator
    public AppThirdInfo(@JSONField(name = "testappkey") String testappkey, @JSONField(name = "testappsecret") String testappsecret,
            @JSONField(name = "productappkey") String productappkey, @JSONField(name = "productappsecret") String productappsecret,
            @JSONField(name = "productappurl") String productappurl, @JSONField(name = "testappurl") String testappurl,
            @JSONField(name = "appname") String appname, @JSONField(name = "type") String type
    ) {
        super();
        // Values are stored exactly as given, with no trimming or null checks, so an empty or null
        // property stays empty or null.
        this.testappkey = testappkey;
        this.testappsecret = testappsecret;
        this.productappkey = productappkey;
        this.productappsecret = productappsecret;
        this.productappurl = productappurl;
        this.testappurl = testappurl;
        this.appname = appname;
        this.type = type;
    }

    public String getTestappkey() {
        return testappkey;
    }

    public void setTestappkey(String testappkey) {
        this.testappkey = testappkey;
    }

    public String getTestappsecret() {
        return testappsecret;
    }

    public void setTestappsecret(String testappsecret) {
        this.testappsecret = testappsecret;
    }

    public String getProductappkey() {
        return productappkey;
    }

    public void setProductappkey(String productappkey) {
        this.productappkey = productappkey;
    }

    public String getProductappsecret() {
        return productappsecret;
    }

    public void setProductappsecret(String productappsecret) {
        this.productappsecret = productappsecret;
    }

    public String getProductappurl() {
        return productappurl;
    }

    public String getTestappurl() {
        return testappurl;
    }

    public void setTestappurl(String testappurl) {
        this.testappurl = testappurl;
    }

    public void setProductappurl(String productappurl) {
        this.productappurl = productappurl;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Joins the fields into one brace-delimited line with each value in single quotes; a null
        // field prints as the text null inside the quotes.
        return "AppThirdInfo{" +
                "testappkey='" + testappkey + '\'' +
                ", testappsecret='" + testappsecret + '\'' +
                ", productappkey='" + productappkey + '\'' +
                ", productappsecret='" + productappsecret + '\'' +
                ", productappurl='" + productappurl + '\'' +
                ", appname='" + appname + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
