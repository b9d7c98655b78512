package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ sign-in SDK's entry point. QQ sign-in isn't available here: login always
 * ends in the listener's onError, so no token is ever set, and the profile request reads none.
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用"));
    }

    /**
     * Ignored, unlike the SDK, which keeps these values for later requests.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    /** The signed-in user's token and openid: none here. */
    public static class QQToken {
    }
}
