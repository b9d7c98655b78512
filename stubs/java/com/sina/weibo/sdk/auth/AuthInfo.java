package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the old Weibo SDK's app registration (app key, redirect URL, scope); Weibo
 * sign-in isn't available here, so nothing reads them.
 */
public class AuthInfo {

    /**
     * Ignores every argument, unlike the SDK's AuthInfo, which keeps them.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
