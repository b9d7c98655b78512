package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's authorization request and response (WeChat sign-in isn't
 * available here).
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        /**
         * Reads nothing from the bundle, unlike the SDK.
         */
        public Resp(Bundle bundle) {
        }
    }
}
