/*
 * Callback passed to IDSService.init, which hands it to IdsClient.init to report the setup result.
 */
package com.calbedor.ids;

/**
 * 初始化结果：可用的第三方平台名称，失败时exception不为null
 */
public interface RegistThirdControlerListener {
	void onCompletion(String[] validPlatforms, Exception exception);
}
