/*
 * Token pair that fastjson builds through the annotated constructor, mapping the JSON keys
 * access_token and openid onto the two fields. With no setters, the values are fixed at
 * construction.
 */
package com.calbedor.ids.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @className: WeChatTokenEntity
 * @description: 微信用code换取的access_token和openid
 */
public class WeChatTokenEntity {

    private String mAccess_token;
    private String mOpenid;

    @JSONCreator
    public WeChatTokenEntity(@JSONField(name = "access_token") String mAccess_token, @JSONField(name = "openid") String mOpenid) {
        super();
        this.mAccess_token = mAccess_token;
        this.mOpenid = mOpenid;
    }

    public String getmAccess_token() {
        return mAccess_token;
    }

    public String getmOpenid() {
        return mOpenid;
    }
}
