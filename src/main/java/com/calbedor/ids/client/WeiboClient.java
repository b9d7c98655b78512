/*
 * Logs in through the Sina Weibo SDK's SSO flow and reports the user profile as a string map. init
 * stores the app settings and builds the AuthInfo with a fixed scope list. authorize keeps the
 * listener and starts a new SsoHandler, and the host must pass its activity result through
 * transpond so the handler can finish. WeiboAuthCallback receives the token, then getUserInfo
 * sends an asynchronous GET to the users/show endpoint and converts the parsed User into head,
 * nick, sex, openId and authSite.
 */
package com.calbedor.ids.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.calbedor.ids.IDSException;
import com.calbedor.ids.IDSException.ErrorCode;
import com.calbedor.ids.entity.User;

import java.util.HashMap;

public class WeiboClient implements AuthClient {
	/**
	 * Set by isValid only when the SDK class loads, and left null otherwise.
	 */
	@SuppressWarnings("rawtypes")
	private Class weiboClass;
	
	private AuthInfo authInfo;
	private Context mContext; 

	private String appId;
	private String appSecret;
	private String redirectUrl;
	
	/**
	 * Profile endpoint queried by getUserInfo with the uid and access token.
	 */
	private static final String USERINFOURL = "https://api.weibo.com/2/users/show.json";
	
	/**
	 * Created by authorize; transpond dereferences it, so authorize must have run before any
	 * activity result is forwarded.
	 */
	private SsoHandler mSsoHandler; 
	/**
	 * Shared by the SSO callback and the profile request, which both report through it.
	 */
	private AuthorizeListener listener;
	/**
	 * A single callback instance is handed to every SsoHandler this client creates.
	 */
	private WeiboAuthCallback mAuthListener =  new WeiboAuthCallback(); 

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isValid() {
		// Any lookup failure is swallowed, so a missing SDK yields false instead of an exception.
		try {
			weiboClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
		} catch (Exception e) {
		}
		return weiboClass != null;
	}

	@Override
	public void init(HashMap<String, String> initDataHash, Context context) {
		this.mContext = context;
		// Absent keys leave these fields null, because HashMap.get returns null.
		this.appId = initDataHash.get("appId");
		this.appSecret = initDataHash.get("appSecret");
		this.redirectUrl = initDataHash.get("redirectUrl");
		
		// The last argument is one comma-separated scope string requested from the user.
		authInfo = new AuthInfo(context, appId, this.redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	@Override
	public void authorize(AuthorizeListener listener) {
		this.listener =  listener;
		// Every call starts SSO with a new handler, so a login can be tried again after a cancel
		// or a failure; results go to the newest listener.
		if(authInfo != null)
        {
			// The context from init must be an Activity, or this cast throws ClassCastException.
			mSsoHandler = new SsoHandler((Activity)mContext, authInfo);
			mSsoHandler.authorize(mAuthListener);
        }
	}

	@Override
	public void transpond(HashMap<String, Object> transpondHash) {
		// The map must hold Integer values under "requestCode" and "resultCode"; a missing one
		// fails on unboxing with NullPointerException, and a wrong type throws ClassCastException.
		int requestCode = (Integer) transpondHash.get("requestCode");
		int resultCode = (Integer) transpondHash.get("resultCode");
		Intent data = (Intent) transpondHash.get("data");
		// The handler finishes the SSO exchange and reports the outcome to mAuthListener.
		mSsoHandler.authorizeCallBack(requestCode, resultCode,  data);
	}
	
	final class WeiboAuthCallback implements WeiboAuthListener{

		@Override
		public final void onComplete(Bundle values) 
		{
            // Only a parsed token with a valid session goes on to the profile request; any other
            // ends the login as failed.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);  
            if(mAccessToken != null  &&  mAccessToken.isSessionValid())  
            {    
            	getUserInfo(mAccessToken); 
            }  
            else  
            {  
                String code = values.getString("code", "");  
                // the authorization code itself is not logged
                Log.e("tag", "invalid access token, code received: " + !TextUtils.isEmpty(code));
                listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
            }  
		}
		
		@Override
		public final void onWeiboException(WeiboException exception) 
		{
			// SDK errors carry no detail to the caller; only the error code is reported.
			listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
		}

		@Override
		public final void onCancel() {
			listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginCanceled));
		}
	}

	private void getUserInfo(Oauth2AccessToken mAccessToken) { 
		// A uid that is null or not numeric makes Long.parseLong throw NumberFormatException,
		// which is not caught here.
		long uid = Long.parseLong(mAccessToken.getUid());  
	    WeiboParameters requestParams = new WeiboParameters(appId);
	    requestParams.add("uid", uid);
	    requestParams.add("access_token", mAccessToken.getToken());
	    AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(mContext);
	    // The result arrives later through this listener, not as a return value.
	    asyncWeiboRunner.requestAsync(USERINFOURL, requestParams, "GET", new RequestListener() {
	        @Override
	        public void onComplete(String responseStr) {
	            // A null or empty body is reported as a failure without parsing.
	            if (!TextUtils.isEmpty(responseStr)) 
	            {
	               // When User.parse returns null, the response is reported as a failure.
	               User user = User.parse(responseStr);
	               if(user != null)
	               {
	            	   HashMap<String, String> userInfoHash = new HashMap<String, String>();
	            	   userInfoHash.put( "head", user.profile_image_url );
	            	   userInfoHash.put( "nick", user.screen_name );
	            	   
	            	   // "m" maps to "1", "f" to "2", and anything else to "3", matching the codes
	            	   // QQClient produces.
	            	   if(user.gender.equals( "m" ))
	            	   {
	            		   userInfoHash.put("sex", "1");
	            	   }
	            	   else if(user.gender.equals( "f" ))
            		   {
            			   userInfoHash.put("sex", "2");
	            	   }
            		   else
            		   {
            			   userInfoHash.put("sex", "3");
            		   }
	            	   
	            	   // The account's string id becomes the "openId" entry.
	            	   userInfoHash.put("openId", user.idstr);
            		   userInfoHash.put("authSite", "sinaWeibo");						
            		   listener.onCompletion(userInfoHash, null);
	               }
	               else
	               {
	            	   listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
	               }
	            }
	            else
	            {
	            	listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
	            }
	        }
	 
	        @Override
	        public void onWeiboException(WeiboException e) 
	        {
	        	// Network or API errors are reported as a failed login.
	        	listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
	        }
	    });
	}
}
