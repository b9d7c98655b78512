/*
 * Logs in through the Tencent QQ SDK and turns the result into a flat string map for an
 * AuthorizeListener. init must run before authorize, because it creates the Tencent instance and
 * keeps the context that authorize casts to an Activity. On a successful login response, authorize
 * stores the token and openid on the SDK instance and in a field, then getUserInfo fetches the
 * profile and reports head, sex, nick, openId and authSite. Every failure path reports a null map
 * with an exception, and transpond does nothing.
 */
package com.calbedor.ids.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calbedor.ids.IDSException;
import com.calbedor.ids.IDSException.ErrorCode;

import java.util.HashMap;

import org.json.JSONObject;

public class QQClient implements AuthClient {
	private Tencent tencent;
	private Context context;
	private String openId;
	
	/**
	 * Set by isValid only when the SDK class can be loaded, and left null otherwise.
	 */
	@SuppressWarnings("rawtypes")
	private Class tecentClass;

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isValid() {
		// Any lookup failure is swallowed, so a missing SDK makes this return false instead of
		// throwing; a class found on an earlier call keeps the result true.
		try {
			tecentClass = Class.forName("com.tencent.tauth.Tencent");
		} catch (Exception e) {
		}
		return tecentClass != null;
	}

	@Override
	public void init(HashMap<String, String> initDataHash, Context context) {
		// HashMap.get returns null when "appId" is absent, and that null is passed on to
		// createInstance.
		this.tencent = Tencent.createInstance(initDataHash.get("appId"), context);
		this.context = context;
	}

	@Override
	public void authorize(final AuthorizeListener listener) {
		// The context kept by init must be an Activity, or this cast throws ClassCastException
		// before any callback is made.
		tencent.login((Activity)context, "all", new IUiListener() {			
			@Override
			public void onError(UiError uiError) {
				// SDK errors become a plain Exception whose message is built as
				// "code=<errorCode>;message=<errorMessage>".
				Exception e = new Exception("code=" + uiError.errorCode + ";" + "message=" + uiError.errorMessage);
				listener.onCompletion(null, e);	
			}			
			@Override
			public void onComplete(Object response) {
				try {
					// A response that is not a JSONObject, or one without "ret", throws into the
					// catch below and is reported as TencentLoginFailed.
					JSONObject jsonObj = (JSONObject) response;
					String result = jsonObj.getString("ret");
					// ret is compared as text, so only the exact string "0" counts as success.
					if(!result.equals("0")) {
						listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginFailed));
					}
					else {
						String token = jsonObj.getString("access_token");
						String expires = jsonObj.getString("expires_in");
						// Kept in a field because the later profile callback reads it to fill
						// "openId".
						openId =jsonObj.getString("openid");
						if(TextUtils.isEmpty(token)  || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId)){
							listener.onCompletion(null, new IDSException(ErrorCode.TencentNoAccessToken));
						}
						else {
							// The token and openid are set on the SDK instance before getUserInfo,
							// which builds its request from tencent.getQQToken().
							tencent.setAccessToken(token, expires);
							tencent.setOpenId(openId);
							getUserInfo(listener); 
						}
					}
				} catch (Exception e) {
					listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginFailed));
				}
			}
			@Override
			public void onCancel() {
				listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginCanceled));
			}
		});
	}
	
	private void getUserInfo(final AuthorizeListener listener) {
		UserInfo mInfo = new UserInfo(context, tencent.getQQToken());
		mInfo.getUserInfo(new IUiListener() {			
			@Override
			public void onError(UiError uiError) {
				Exception e = new Exception("code=" + uiError.errorCode + ";" + "message=" + uiError.errorMessage);
				listener.onCompletion(null, e);	
			}			
			@Override
			public void onComplete(Object response) {
				try {
					JSONObject jsonObj = (JSONObject) response;
					String result = jsonObj.getString("ret");
					if(!result.equals("0")) {
						listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginFailed));
					}
					else {
						// Any missing profile key makes getString throw, which the catch reports
						// as TencentLoginFailed.
						String head = jsonObj.getString("figureurl_qq_2");
						String sex = jsonObj.getString("gender");
						String nick = jsonObj.getString("nickname"); 
						
						HashMap<String, String> userInfoHash = new HashMap<String, String>();
						userInfoHash.put("head", head);
						// The first gender string maps to "1", the second to "2", and any other
						// value to "3".
						switch(sex) {
						case "男":
							userInfoHash.put("sex", "1");
							break;
						case "女":
							userInfoHash.put("sex", "2");
							break;
						default:
							userInfoHash.put("sex", "3");
							break;
						}
						userInfoHash.put("nick", nick);
						userInfoHash.put("openId", openId);
						userInfoHash.put("authSite", "TXQQ");						
						listener.onCompletion(userInfoHash, null);
					}
				} catch (Exception e) {
					listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginFailed));
				}
			}			
			@Override
			public void onCancel() {
				listener.onCompletion(null, new IDSException(ErrorCode.TencentLoginFailed));
			}
		});
	}

	/**
	 * Host callbacks need no forwarding for this provider, so the map is ignored.
	 */
	@Override
	public void transpond(HashMap<String, Object> transpondHash) {
	}
}
