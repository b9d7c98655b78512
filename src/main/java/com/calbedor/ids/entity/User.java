/*
 * Weibo user record filled by fastjson through its public fields. parse catches every exception
 * and returns null instead, so callers must check for null.
 */
package com.calbedor.ids.entity;

import com.alibaba.fastjson.JSON;

/**
 * @className: User
 * @description: 微博用户信息(users/show返回内容)
 */
public class User {

    public String idstr;
    public String screen_name;
    public String profile_image_url;
    /** 性别：m 男，f 女，n 未知 */
    public String gender;

    /**
     * 解析微博用户信息，内容不是JSON对象时返回null
     */
    public static User parse(String jsonString) {
        try {
            return JSON.parseObject(jsonString, User.class);
        } catch (Exception e) {
            return null;
        }
    }
}
