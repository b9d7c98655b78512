/*
 * Callback given to sendVerifyCode and userRegisterWithVerifyCode, then forwarded to IdsClient.
 */
package com.calbedor.ids;

/**
 * 请求结果：解密后的返回内容，失败时exception不为null
 */
public interface RequestListener {
	void onCompletion(String responseBody, Exception exception);
}
