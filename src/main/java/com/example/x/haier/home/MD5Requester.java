/*
 * Builds the signing string from the sorted non-null params, hashes it with the token appended,
 * and posts asynchronously; the reply goes to callback.
 */
package com.example.x.haier.home;

import android.content.Context;

import com.example.x.haier.util.MD5;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 带签名的表单提交。
 * <p>
 * 签名 sign = MD5("k1=v1&k2=v2&...&kn=vn" + token)，32位小写十六进制：参数按名称排序（字符编码顺序），
 * 值为null的参数不参与签名也不提交，键值都是未编码的原文（UTF-8），token 直接接在最后。
 * 提交的表单为全部参数加上 token 和 sign 两个字段。
 */
public class MD5Requester {

    public void doMD5Request(Context context, String url, Map<String, String> params, String token,
                             OkHttpClientManager.ResultCallback<String> callback) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys; a null key makes this copy throw
        // NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // A param already named token or sign is overwritten by the values put below.
        Map<String, String> form = new HashMap<>(params);
        form.put("token", token);
        // For params {b=2, a=1, c=null} and token t, the hashed text is "a=1&b=2t"; with no params
        // it is just the token.
        form.put("sign", MD5.getMD5(sb.append(token).toString()));
        OkHttpClientManager.postAsyn(url, form, callback);
    }
}
