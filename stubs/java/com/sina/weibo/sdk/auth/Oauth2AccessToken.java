package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the old Weibo SDK's access token. Weibo sign-in isn't available here: no
 * authorization result ever arrives, so no token is read.
 */
public class Oauth2AccessToken {

    /**
     * Always null here, unlike the SDK, which builds a token from the bundle.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return null;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getToken() {
        return null;
    }

    public String getUid() {
        return null;
    }
}
