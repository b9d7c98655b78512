package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's callback (QQ sign-in isn't available here): the result of a
 * login or a profile request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
