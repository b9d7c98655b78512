package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's error (QQ sign-in isn't available here): a code and a message.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    /**
     * The SDK also has errorDetail.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
