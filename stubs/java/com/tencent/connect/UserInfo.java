package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ sign-in SDK's profile request. QQ sign-in isn't available here: the
 * request always ends in the listener's onError.
 */
public class UserInfo {

    public UserInfo(Context context, Tencent.QQToken token) {
    }

    /**
     * Sends no request, unlike the SDK.
     */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用"));
    }
}
