package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's callback for WeChat's answers (WeChat sign-in isn't
 * available here).
 */
public interface IWXAPIEventHandler {
    /**
     * The SDK's onReq is absent.
     */
    void onResp(BaseResp resp);
}
