/*
 * Implements a client for an identity service. init stores the credentials and endpoints in static
 * fields and builds the Volley queue, then asks hereUrl for per-platform third-party keys and
 * hands them to a PlatformManager, reporting the usable platform names. Every login, registration,
 * verify-code, lookup and logout call follows one path: build an ampersand-joined form string,
 * encrypt it with secretKey, post it with routing fields to idsUrl, and decrypt the reply before
 * handing it to the caller's RequestListener. init must run first, because every call reads the
 * queue and keys it sets.
 */
package com.calbedor.ids;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calbedor.ids.client.AuthorizeListener;
import com.calbedor.ids.entity.AppThirdInfo;
import com.calbedor.ids.entity.ThirdInfoData;
import com.calbedor.ids.entity.WeChatTokenEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class IdsClient {

	/**
	 * Created in init and shared by every request; it stays null until init runs.
	 */
	private static RequestQueue requestQueue;
	private static String secretKey;//加解密使用的密钥
	/**
	 * Written by oauthLoginFromApp, loginByUP, verifyCodeLoginOrReg and loginByVerifyCode;
	 * findUserBySSOID and logout take their own coSessionId parameter, which shadows this field.
	 */
	private static String coSessionId;//本次会话的coSessionId，由UUID生成
	private static String appName;//应用名
	/**
	 * Sent as the type form field; most calls leave it out when null, while oauthLoginFromApp puts
	 * it in unconditionally.
	 */
	private static String clientType;
	private static String hereUrl;//第三方获取地址
	/**
	 * Endpoint for all encrypted service calls; hereUrl serves only the third-party info query in
	 * init.
	 */
	private static String idsUrl;
	/**
	 * Sent as the appSecret field of the init query; it is distinct from secretKey, which keys
	 * Encrypt and Decrypt.
	 */
	private static String appSecret;
	/**
	 * Assigned only when the third-party info request in init succeeds, so authorize and transpond
	 * depend on that callback having run.
	 */
	static PlatformManager platformManager;
	static Context appContext;

	private static IdsClient instance;
	/**
	 * Lazy singleton, synchronized so that concurrent first calls still create one object; all
	 * state is static, and the instance only gives access to postRequest and getRequest.
	 */
	static synchronized IdsClient getInstance(){
		if (instance == null) {
			instance = new IdsClient();
		}
		return instance;
	}

	private IdsClient(){
	}
	
	/**
	 * 初始化第三方登录信息
	 * 
	 * @param idsSecretKey    提供对接的 secretKey
	 * @param idsAppName      提供对接的 AppName
	 * @param environment     测试环境还是正式环境
	 * @param appClientType   额外添加字段
	 * @param context         上下文
	 */
	public static void init(String idsSecretKey, String idsAppName, final IDSEnvironment environment, String appClientType, Context context, final RegistThirdControlerListener registListener){
		// Configuration is stored before the request is sent so the callback and later calls see
		// it; calling init again replaces every field and creates a new request queue.
		secretKey = idsSecretKey;
		appName = idsAppName;
		clientType = appClientType;
		hereUrl = environment.getHereURL();
		idsUrl = environment.getIdsURL();
		appSecret = environment.getSecretKey();
		appContext = context;
		requestQueue = Volley.newRequestQueue(context);
		// Runs when the query to hereUrl finishes; on success it parses the body into
		// ThirdInfoData and builds a map from platform type to that platform's appId, appSecret
		// and redirectUrl.
		RequestListener listener = new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					ThirdInfoData thirdInfoData = JSON.parseObject(responseBody, ThirdInfoData.class);
					//获取其中AppThirdInfo
					List<AppThirdInfo> thirdInfoList = thirdInfoData.getAppThirdInfo();
					HashMap<String, HashMap<String, String>> thirdInfoMap = new HashMap<String, HashMap<String,String>>();
					// A missing list leaves the map empty, so PlatformManager registers no clients
					// and registListener receives an empty array.
					if (thirdInfoList != null) {
						for (AppThirdInfo appThirdInfo : thirdInfoList) {
							String appKey;
							String appScerect;
							String redirectUrl;
							// The environment picks the test or the production key set; any other
							// value stores null for all three.
							switch (environment) {
							case IDSEnvDevelopment:
								appKey = appThirdInfo.getTestappkey();
								appScerect = appThirdInfo.getTestappsecret();
								redirectUrl = appThirdInfo.getTestappurl();
								break;
							case IDSEnvProduction:
								appKey = appThirdInfo.getProductappkey();
								appScerect = appThirdInfo.getProductappsecret();
								redirectUrl = appThirdInfo.getProductappurl();
								break;
							default:
								appKey = null;
								appScerect = null;
								redirectUrl = null;
								break;
							}
							
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("appId", appKey);
							map.put("appSecret", appScerect);
							map.put("redirectUrl", redirectUrl);
							// Entries are keyed by type, so a later entry with the same type
							// replaces an earlier one.
							thirdInfoMap.put(appThirdInfo.getType(), map);
						}
					} 
					
					// A new manager replaces any earlier one; the reported names cover only
					// platforms whose client class exists and reports itself valid.
					platformManager = new PlatformManager();
					platformManager.init(thirdInfoMap, appContext);
					registListener.onCompletion(platformManager.validPlatform(), null);
				}else{
					// Any transport failure is reported as this one error code; the original
					// exception is not passed on.
					registListener.onCompletion(null, new IDSException(IDSException.ErrorCode.HaierGetThirdPartyFailed));
				}
			}
		};
		
		// Form fields of the third-party info query; params carries the app name quoted inside a
		// JSON-like literal.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("appName", "IDSService");
		param.put("appSecret", appSecret);
		param.put("serviceName", "usercenterPhoneProviderService");
		param.put("methodName", "queryThirdPartyInfo");
		param.put("params", "{thirdappname:'" + appName + "'}");
		param.put("accessMode", "APP");
		//生成密钥
		String uuid = generateRandomDigits();
		long timeStamp = System.currentTimeMillis();
		String accessKey = uuid + timeStamp;
		long number = 3 * timeStamp + Long.valueOf(uuid) * Long.valueOf(uuid) - 2014;
		String secretkey = accessKey + "_" + number;
		param.put("secretKey", secretkey);
		param.put("resultFormat", "false");
		// The request is asynchronous: init returns before registListener is called, and only
		// after that callback does a manager exist for authorize and transpond.
		IdsClient.getInstance().postRequest(hereUrl, param, listener);
	}
	
	/**
	 * Forwards to the named platform client; PlatformManager ignores names it does not hold.
	 */
	public static void transpond(String name, HashMap<String, Object> params){
		platformManager.transpond(name, params);
	}
	
	/**
	 * 获取微信用户信息(授权完成后，回调调用)
	 * 
	 * @param code            授权完成后response中包含的code
	 * @param weixinAppKey    微信授权appkey
	 * @param weixinAppSecret 微信授权secret
	 */
	public static void geteChatUserInfo(final String code, final String weixinAppKey, final String weixinAppSecret, final RequestListener listener){
		// First step of the WeChat OAuth exchange, which swaps the authorization code for an
		// access token and an openid.
		String urlString = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+weixinAppKey+"&secret="+weixinAppSecret+"&code="+code+"&grant_type=authorization_code";
		IdsClient.getInstance().getRequest(urlString, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					// The token reply supplies both the access token and the openid that the
					// second GET needs.
					WeChatTokenEntity tokenEntity = JSON.parseObject(responseBody, WeChatTokenEntity.class);
					
					String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="+tokenEntity.getmAccess_token()+"&openid="+tokenEntity.getmOpenid();
					IdsClient.getInstance().getRequest(userInfoUrl, new RequestListener() {
						
						@Override
						public void onCompletion(String reResponseBody, Exception reException) {
							if (reException == null) {
								// The user-info body is passed through unparsed; a failure of this
								// second step reports WeixinNoAccessToken, and a failure of the
								// first step reports TencentNoAccessToken.
								listener.onCompletion(reResponseBody, null);
							}else{
								listener.onCompletion(null, new IDSException(IDSException.ErrorCode.WeixinNoAccessToken));
							}
						}
					});
				}else{
					listener.onCompletion(null, new IDSException(IDSException.ErrorCode.TencentNoAccessToken));
				}
			}
		});
	}
	
	/**
	 * Each digit is Math.round(random * 9), a value from 0 to 9, so the result always has four
	 * characters, may start with zeros, and parses to 0 through 9999.
	 */
	private static String generateRandomDigits(){
		StringBuilder builder = new StringBuilder();  
		for (int i = 0; i < 4; i++) {  
			builder.append((int)Math.round(Math.random() * 9));  
		}  
		return builder.toString();
	}

	/**
	 * 表单值按UTF-8编码，值中的&、=等字符不会拆开或增加字段（null与直接拼接时一样写作"null"）
	 */
	private static String encode(String value){
		// UTF-8 support is required on every Java platform, so the catch only turns the checked
		// exception into an unchecked one.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	//authorize
	/**
	 * 向相应平台发起授权请求
	 * 
	 * @param platformName   第三方名称
	 */
	public static void authorize(final String platformName, final RequestListener listener){
		// The platform client reports the user's fields; on success they go straight into
		// oauthLoginFromApp, with openId sent as the name field, and the listener receives that
		// login's decrypted reply. Platform errors, including an unsupported platform name, reach
		// the listener unchanged.
		platformManager.authorize(platformName, new AuthorizeListener() {
			
			@Override
			public void onCompletion(HashMap<String, String> userInfoMap, Exception exception) {
				if (exception == null) {
					String authSite = userInfoMap.get("authSite");
					String nick = userInfoMap.get("nick");
					String openId = userInfoMap.get("openId");
					String sex = userInfoMap.get("sex");
					String head = userInfoMap.get("head");
					oauthLoginFromApp(authSite, nick, openId, sex, head, listener);
				}else{
					listener.onCompletion(null, exception);
				}
			}
		});
	}
	
	/**
	 * 通过获取的第三方用户信息进行登录
	 * 
	 * @param authSite  第三方授权注册渠道
	 * @param nickName 获取的第三方用户昵称
	 * @param name     获取的第三方name
	 * @param sex      获取的第三方性别
	 * @param head     获取的第三方用户头像
	 */
	public static void oauthLoginFromApp(final String authSite, final String nickName, final String name, String sex, String head, final RequestListener listener){
		HashMap<String, String> param = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		bf.append("authSite=").append(authSite).append("&");
		// A fresh session id for every attempt, stored in the shared field; as a UUID it needs no
		// encoding.
		coSessionId =  UUID.randomUUID().toString();
		bf.append("coSessionId=").append(coSessionId).append("&");
		// Encoding stops characters such as & and = in user-supplied values from splitting fields;
		// a nickname a&b is sent as a%26b.
		bf.append("nick=").append(encode(nickName)).append("&");    /*（用户昵称）*/
		bf.append("name=").append(encode(name)).append("&");        /*（用户的第三方openid）*/
		bf.append("sex=").append(encode(sex)).append("&");
		bf.append("head=").append(encode(head));
		// The whole form string is encrypted with secretKey and travels as the single data field,
		// while the plain fields route the request at the server.
		String data = Encrypt.Encrypt(bf.toString(), secretKey);
		param.put("coAppName", appName);
		param.put("idsServiceType", "httpssoservice");
		param.put("serviceName", "oauthLoginFromApp");
		param.put("data", data);
		param.put("type", clientType);
		
		IdsClient.getInstance().postRequest(idsUrl, param, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					// The reply is decrypted before delivery, so the listener receives plain text.
					listener.onCompletion(Encrypt.Decrypt(responseBody, secretKey), null);
				}else{
					listener.onCompletion(null, exception);
				}
			}
		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile                          手机号
	 * @param sendVerifyCodeType              发送验证的类型(register 注册，login 短信登录)
	 * @param sendVerifyCodeRequestListener   验证码发送情况返回
	 */
	public static void sendVerifyCode(String mobile, String sendVerifyCodeType, final RequestListener sendVerifyCodeRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		bf.append("domainName=Haier&");
		bf.append("attributeName=mobile&");
		bf.append("attributeValue=").append(mobile).append("&");
		bf.append("retriedTime=3&");
		// A null or empty type leaves the string ending in retriedTime=3&, and an unrecognized
		// type does the same.
		if (TextUtils.isEmpty(sendVerifyCodeType) || sendVerifyCodeType.equals("")) {
			
		}else{
			// login and register differ only in their confirmType and templateName values.
			if (sendVerifyCodeType.equals("login")) {
				bf.append("confirmType=8&");
				bf.append("templateName=loginByCode");
			}else if (sendVerifyCodeType.equals("register")) {
				//首次注册
				bf.append("confirmType=999&");
				bf.append("templateName=AppDemoRegMobile");
				
			}
		}
		String data = bf.toString();
		// remoteapi calls send the application as appName and name the operation in method,
		// whereas httpssoservice calls use coAppName and serviceName.
		params.put("appName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "remoteapi");
		params.put("method", "sendVerifyCode");
		// The type field is omitted entirely when clientType is null.
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					responseBody = Encrypt.Decrypt(responseBody, secretKey);
					sendVerifyCodeRequestListener.onCompletion(responseBody, null);
				}else{
					sendVerifyCodeRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	/**
	 * 带验证码的注册
	 * 
	 * @param userName         注册的用户名
	 * @param userPassword     注册的密码
	 * @param mobile           注册的手机号
	 * @param vrifyCode        接收到的验证码
	 */
	public static void registerWithVerifyCode(String userName, String userPassword, final String mobile, final String vrifyCode, final RequestListener loginRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		// A blank user name omits both userName and loginAccountName, which always carry the same
		// encoded value.
		if (TextUtils.isEmpty(userName) || userName.equals("")) {
			
		}else{
			bf.append("userName=").append(encode(userName)).append("&");
			bf.append("loginAccountName=").append(encode(userName)).append("&");
		}
		if (TextUtils.isEmpty(userPassword) || userPassword.equals("")) {
		}else{
			bf.append("password=").append(encode(userPassword)).append("&");
		}
		// The mobile number appears twice, as mobile and as attributeValue, alongside the
		// activation code.
		bf.append("mobile=").append(mobile).append("&");
		bf.append("confirmedAttrs=mobile&");
		bf.append("attributeName=mobile&");
		bf.append("attributeValue=").append(mobile).append("&");
		bf.append("activationCode=").append(vrifyCode).append("&");
		bf.append("confirmType=999");
		String data = bf.toString();
		params.put("appName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "remoteapi");
		params.put("method", "userRegisterWithVerifyCode");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					// A Decrypt exception is caught and reported as the error, so the listener is
					// called exactly once on every path.
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						loginRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						loginRequestListener.onCompletion(null, e);
					}
				}else{
					loginRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	
	/**
	 * 通过用户名或手机号或邮箱或客户号+密码的方式登录
	 * 
	 * @param loginType     用户登录的方式
	 * @param loginKey      用户登录的key，根据loginType确定
	 * @param password      用户相应的密码
	 */
	public static void loginByUP(String loginType, String loginKey, String password, final RequestListener loginByUPRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		// Type and key are packed into one userName value before encoding; loginType mobile and
		// loginKey 123 become loginType%3Dmobile%3BloginKey%3D123.
		bf.append("userName=").append(encode("loginType=" + loginType + ";loginKey=" + loginKey)).append("&");
		bf.append("password=").append(encode(password)).append("&");
		bf.append("clientIP=").append("192.168.10.108").append("&");
		bf.append("appLogin=").append("true").append("&");
		// Each login call overwrites the shared coSessionId with a new UUID.
		coSessionId =  UUID.randomUUID().toString();
		bf.append("coSessionId=").append(coSessionId);
		String data = bf.toString();
		params.put("coAppName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "httpssoservice");
		params.put("serviceName", "loginByUP");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						loginByUPRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						loginByUPRequestListener.onCompletion(null, e);
					}
				}else{
					loginByUPRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	/**
	 * 通过手机号和验证码的方式登录或注册
	 * 
	 * @param userName     注册用户的用户名
	 * @param userPassword 注册用户的登陆密码
	 * @param mobile       注册用户的手机号
	 * @param vrifyCode    接收到的手机验证码
	 */
	public static void verifyCodeLoginOrReg(String userName, String userPassword, String mobile , String vrifyCode, final RequestListener loginByVerifyCodeRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		bf.append("domainName=Haier&");
		bf.append("attrName=mobile&");
		bf.append("attrValue=").append(mobile).append("&");
		bf.append("verifyCode=").append(vrifyCode).append("&");
		// The optional name and password are added only when non-empty, after the mobile and code
		// that are always sent.
		if (TextUtils.isEmpty(userName) || userName.equals("")) {
			
		}else{
			bf.append("userName=").append(encode(userName)).append("&");
			bf.append("loginAccountName=").append(encode(userName)).append("&");
		}
		if (TextUtils.isEmpty(userPassword) || userPassword.equals("")) {
			
		}else{
			bf.append("password=").append(encode(userPassword)).append("&");
		}
		coSessionId =  UUID.randomUUID().toString();
		bf.append("coSessionId=").append(coSessionId).append("&");
		// The trailing fixed fields match loginByVerifyCode, whose form differs only by lacking
		// the optional account fields.
		bf.append("appLogin=true&");
		bf.append("needLoginedUser=true&");
		bf.append("version=v5.0");
		String data = bf.toString();
		params.put("coAppName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "httpssoservice");
		params.put("serviceName", "verifyCodeLoginOrReg");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						loginByVerifyCodeRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						loginByVerifyCodeRequestListener.onCompletion(null, e);
					}
				}else{
					loginByVerifyCodeRequestListener.onCompletion(null, exception);
				}
			}
		});
	
	}
	
	/**
	 * 手机验证码登录
	 * 
	 * @param mobile          注册用户的手机号
	 * @param verificaionCode 接收到的验证码
	 */
	public static void loginByVerifyCode(String mobile , String verificaionCode, final RequestListener loginByVerifyCodeRequestListener){
		// Builds the same form as verifyCodeLoginOrReg without name and password, but asks for the
		// loginByVerifyCode service.
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		bf.append("domainName=Haier&");
		bf.append("attrName=mobile&");
		bf.append("attrValue=").append(mobile).append("&");
		bf.append("verifyCode=").append(verificaionCode).append("&");
		coSessionId =  UUID.randomUUID().toString();
		bf.append("coSessionId=").append(coSessionId).append("&");
		bf.append("appLogin=true&");
		bf.append("needLoginedUser=true&");
		bf.append("version=v5.0");
		String data = bf.toString();
		params.put("coAppName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "httpssoservice");
		params.put("serviceName", "loginByVerifyCode");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						loginByVerifyCodeRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						loginByVerifyCodeRequestListener.onCompletion(null, e);
					}
				}else{
					loginByVerifyCodeRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	/**
	 * 根据ssoSessionId查找用户信息
	 * 
	 * @param ssoSessionId    IDS提供的     
	 * @param coSessionId     客户端提供的
	 */
	public static void findUserBySSOID(String ssoSessionId, String coSessionId, final RequestListener findUserBySSOIDRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		// coSessionId here is the parameter, which shadows the static field, so the caller's value
		// is sent rather than the last one generated by a login call.
		bf.append("ssoSessionId=").append(ssoSessionId).append("&");
		bf.append("clientIP=").append("192.168.10.108").append("&");
		bf.append("coSessionId=").append(coSessionId);
		String data = bf.toString();
		params.put("coAppName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "httpssoservice");
		params.put("serviceName", "findUserBySSOID");
		if (clientType != null) {
			params.put("type", clientType);
		}
		
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						findUserBySSOIDRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						findUserBySSOIDRequestListener.onCompletion(null, e);
					}
				}else{
					findUserBySSOIDRequestListener.onCompletion(null, exception);
				}
			}
		});
	}

	
	/**
	 * 检查属性值是否可用
	 * 
	 * @param attributeName    被检查的属性名
	 * @param attributeValue   被检查的属性值
	 */
	public static void checkAttributeUnique(String attributeName, String attributeValue, final RequestListener checkAttributeUniqueRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		bf.append("objectName=User&");
		bf.append("attributeName=").append(attributeName).append("&");
		// Only the value is encoded; the attribute name is inserted as given.
		bf.append("attributeValue=").append(encode(attributeValue));
		String data = bf.toString();
		params.put("appName", appName);
		data = Encrypt.Encrypt(data ,secretKey);
		params.put("idsServiceType", "remoteapi");
		params.put("method", "checkAttributeUnique");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						checkAttributeUniqueRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						checkAttributeUniqueRequestListener.onCompletion(null, e);
					}
				}else{
					checkAttributeUniqueRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	
	
	/**
	 * 登出api
	 * 
	 * @param ssoSessionId   IDS登录接口返回值
	 * @param coSessionId    IDS登录接口返回值
	 */
	public static void logout(String ssoSessionId, String coSessionId, final RequestListener logoutRequestListener){
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer bf = new StringBuffer();
		// Sends the same ssoSessionId and coSessionId pair as findUserBySSOID, but without
		// clientIP.
		bf.append("ssoSessionId=").append(ssoSessionId).append("&");
		bf.append("coSessionId=").append(coSessionId);
		String data = bf.toString();
		params.put("coAppName", appName);
		data = Encrypt.Encrypt(data, secretKey);
		params.put("idsServiceType", "httpssoservice");
		params.put("serviceName", "logout");
		if (clientType != null) {
			params.put("type", clientType);
		}
		params.put("data", data);
		IdsClient.getInstance().postRequest(idsUrl, params, new RequestListener() {
			
			@Override
			public void onCompletion(String responseBody, Exception exception) {
				if (exception == null) {
					try {
						responseBody = Encrypt.Decrypt(responseBody, secretKey);
						logoutRequestListener.onCompletion(responseBody, null);
					} catch (Exception e) {
						logoutRequestListener.onCompletion(null, e);
					}
				}else{
					logoutRequestListener.onCompletion(null, exception);
				}
			}
		});
	}
	
	/**
	 * Volley form-encodes the map returned by getParams as the POST body; success and failure both
	 * reach the one listener, with either the body or the error left null.
	 */
	private void postRequest(String url, final HashMap<String, String> params, final RequestListener listener){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.onCompletion(response, null);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onCompletion(null, error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 15-second timeout with zero retries, so a slow reply fails once instead of being sent
		// again.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// requestQueue is assigned only by init, so every request requires init to have run.
		requestQueue.add(stringRequest);
	}
	
	/**
	 * Plain GET with the same single-callback contract and retry policy as postRequest; the WeChat
	 * calls use it, and their replies are not decrypted.
	 */
	final void getRequest(String url, final RequestListener listener){
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				listener.onCompletion(response, null);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onCompletion(null, error);
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
	}
}
