/*
 * Checked exception whose message joins an ErrorCode constant's name and description with a colon,
 * for example "WeixinLoginCanceled:微信登录已取消".
 */
package com.calbedor.ids;

/**
 * IDS及第三方登录的错误，getMessage()给出错误码和说明
 */
public class IDSException extends Exception {

	public enum ErrorCode {
		HaierGetThirdPartyFailed("获取第三方平台信息失败"),
		IDSNotSupportPlatform("不支持该第三方平台"),
		TencentLoginFailed("QQ登录失败"),
		TencentLoginCanceled("QQ登录已取消"),
		TencentNoAccessToken("未获取到QQ授权信息"),
		WeixinLoginFailed("微信登录失败"),
		WeixinLoginCanceled("微信登录已取消"),
		WeixinNoAccessToken("未获取到微信授权信息");

		private final String description;

		ErrorCode(String description){
			this.description = description;
		}
	}

	/**
	 * Only the message keeps the code, so callers must parse getMessage() to recover which
	 * ErrorCode was used.
	 */
	public IDSException(ErrorCode errorCode){
		super(errorCode.name() + ":" + errorCode.description);
	}
}
