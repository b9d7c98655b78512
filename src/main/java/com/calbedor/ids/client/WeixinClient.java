/*
 * Logs in through the WeChat SDK. authorize sends an auth request with a random state, the host
 * activity hands SDK events back through transpond, and a response with a matching state has its
 * code exchanged through IdsClient for the user profile. init must run first to create and
 * register the API object and keep appId and appSecret. The state field links authorize to the
 * response check and is cleared once matched, so each state is accepted once. Results and failures
 * go to the listener saved by the latest authorize call.
 */
package com.calbedor.ids.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calbedor.ids.IDSException;
import com.calbedor.ids.IDSException.ErrorCode;
import com.calbedor.ids.IdsClient;
import com.calbedor.ids.RequestListener;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

public class WeixinClient implements AuthClient {
	private IWXAPI api;
	@SuppressWarnings("rawtypes")
	private Class wxClass;
    
	private String appId;
    private String appSecret;
	
	private AuthorizeListener listener;
	
	/**
	 * State of the pending request; null before any authorize call and after a matching response
	 * has consumed it.
	 */
	private String state;

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isValid() {
		// Any lookup failure is swallowed, so a missing SDK yields false.
		try {
			wxClass = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
		} catch (Exception e) {
		}
		return wxClass != null;
	}

	@Override
	public void init(HashMap<String, String> initDataHash, Context context) {
		this.appId = initDataHash.get("appId");
		this.appSecret = initDataHash.get("appSecret");
		
		this.api = WXAPIFactory.createWXAPI(context, appId, false); 
		this.api.registerApp(appId);
	}
	
	@Override
	public void authorize(AuthorizeListener listener) {
		this.listener = listener;
		
		SendAuth.Req req = new SendAuth.Req();  
	    // snsapi_userinfo asks for a code that can later be exchanged for profile data.
	    req.scope = "snsapi_userinfo";  
	    // A new state on each call means a response to an earlier request no longer matches and is
	    // reported as a failure.
	    state = newState();
	    req.state = state;  
	    api.sendReq(req);
	}
	
	/**
	 * Returns 16 random bytes, each written as two lowercase hex digits, so the result always has
	 * 32 characters; for example, bytes 0x0a and 0xff give "0aff".
	 */
	private static String newState() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
	
	@Override
	public void transpond(HashMap<String, Object> transpondHash) {
		// The map must hold the action name under "action" and its arguments under "args"; a
		// missing action throws NullPointerException on equals.
		String action = (String) transpondHash.get("action");
		Object[] args = (Object[]) transpondHash.get("args");
		
		// For "init", args[0] must be an Activity that also implements IWXAPIEventHandler, because
		// the SDK parses that activity's intent and reports back to it.
		if(action.equals("init"))
		{
			Activity activity = (Activity)args[0];
			// Replaces the API object created in init with one bound to this activity.
			api = WXAPIFactory.createWXAPI(activity, appId, false);
	        api.handleIntent(activity.getIntent(), (IWXAPIEventHandler)activity);
		}
		else if(action.equals("response"))
		{
			// For "response", args[0] must be the BaseResp the SDK delivered.
			BaseResp baseResp = (BaseResp)args[0];
			Bundle bundle = new Bundle();
			
			switch (baseResp.errCode) 
	        {  
		        case BaseResp.ErrCode.ERR_USER_CANCEL:
		        	// listener is set only by authorize, so a response that arrives before any
		        	// authorize call throws NullPointerException here.
		        	listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginCanceled));
		        	break;
	            case BaseResp.ErrCode.ERR_OK:  
	            	{
	            		// The generic response is copied into a Bundle and rebuilt as
	            		// SendAuth.Resp so its state and code can be read.
	            		baseResp.toBundle(bundle);  
	            		SendAuth.Resp sendAuth = new SendAuth.Resp(bundle);  
	            		// No pending request or a different state ends as a failure, and the
	            		// stored state is left unchanged.
	            		if(state == null || !state.equals(sendAuth.state)) {
	            			listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
	            		}
	            		else {
	            			// Clearing the state before the exchange makes a second delivery of
	            			// the same response fail the check.
	            			state = null;
	            			String code = sendAuth.code;  
	            			getUserInfo(code);
	            		}
	            	}
	                break;  
	            // Reported as a failure, as is any code not listed here (e.g. authorization denied).
	            case -3:
	            	listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));	
	                break; 
	            default:
	            	listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
	                break;
	        }  
		}
	}
	
	private void getUserInfo(String code) {
		// The code is exchanged together with the app credentials, and the result comes back as a
		// JSON string.
		IdsClient.geteChatUserInfo(code,appId, appSecret, new RequestListener() {				
			@Override
			public void onCompletion(String result, Exception error) {
				if(error == null) {// 请求没有出现异常，继续执行
					try {
						HashMap<String, String> userInfoHash = new HashMap<String, String>();
						JSONObject jsonObj = new JSONObject(result);
						String head = jsonObj.getString("headimgurl");
						// sex is stored exactly as the server sends it, without the remapping the
						// other clients apply.
						String sex = jsonObj.getString("sex");
						String nick = jsonObj.getString("nickname");
						String openId = jsonObj.getString("openid");
						userInfoHash.put("head", head);
						userInfoHash.put("nick", nick);
						userInfoHash.put("sex", sex);
						userInfoHash.put("openId", openId);
						userInfoHash.put("authSite", "weixin");						
						listener.onCompletion(userInfoHash, null);
					} catch (Exception e) {
						// A malformed body or any missing key is reported as WeixinLoginFailed.
						listener.onCompletion(null, new IDSException(ErrorCode.WeixinLoginFailed));
					} 
				}
				else
				{
					// Request errors are passed to the listener unchanged.
					listener.onCompletion(null, error);	
				}
			}
		});
	}
}
