/*
 * Static facade with a private constructor. Each method passes its arguments unchanged to the
 * matching IdsClient static method, so results arrive through the given listeners rather than as
 * return values.
 */
package com.calbedor.ids;

import android.content.Context;

/**
 * 对外接口：初始化第三方登录信息、发送验证码、带验证码的注册，均交给IdsClient处理
 */
public final class IDSService {

	private IDSService(){
	}

	public static void init(String idsSecretKey, String idsAppName, IDSEnvironment environment, String appClientType, Context context, RegistThirdControlerListener registListener){
		IdsClient.init(idsSecretKey, idsAppName, environment, appClientType, context, registListener);
	}

	public static void sendVerifyCode(String mobile, String sendVerifyCodeType, RequestListener listener){
		IdsClient.sendVerifyCode(mobile, sendVerifyCodeType, listener);
	}

	public static void userRegisterWithVerifyCode(String userName, String userPassword, String mobile, String vrifyCode, RequestListener listener){
		// The public method name differs from the IdsClient one; vrifyCode is passed through as
		// the verification code.
		IdsClient.registerWithVerifyCode(userName, userPassword, mobile, vrifyCode, listener);
	}
}
