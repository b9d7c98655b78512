package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the old Weibo SDK's API request callback (Weibo sign-in isn't available here).
 */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
