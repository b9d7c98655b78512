package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the old WeChat SDK's response base (WeChat sign-in isn't available here, so no
 * response ever arrives): the error code.
 */
public abstract class BaseResp {
    public int errCode;

    /**
     * Writes nothing, unlike the SDK.
     */
    public void toBundle(Bundle bundle) {
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
