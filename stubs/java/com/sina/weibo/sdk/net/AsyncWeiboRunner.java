package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the old Weibo SDK's API runner. Weibo sign-in isn't available here, so no Weibo
 * token exists: every request ends in the listener's onWeiboException.
 */
public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // Sends nothing, unlike the SDK, which performs the HTTP request.
        listener.onWeiboException(new WeiboException("微博接口不可用: " + url));
    }
}
