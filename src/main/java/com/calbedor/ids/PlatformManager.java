/*
 * Turns the platform map from IdsClient.init into live AuthClient objects. Each key is looked up
 * in clientClassNames and instantiated by reflection; a client is kept only if it reports itself
 * valid, and is then initialised with its own appId, appSecret and redirectUrl. authorize and
 * transpond route by the same key.
 */
package com.calbedor.ids;

import android.content.Context;

import com.calbedor.ids.client.AuthClient;
import com.calbedor.ids.client.AuthorizeListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class PlatformManager {

	private HashMap<String, AuthClient> clients;
	/**
	 * Keys must match the platform types from the server, after init renames QQ.
	 */
	private HashMap<String, String> clientClassNames = new HashMap<String, String>(){{
		put("TXQQ", "com.calbedor.ids.client.QQClient");
		put("weixin", "com.calbedor.ids.client.WeixinClient");
		put("sinaWeibo", "com.calbedor.ids.client.WeiboClient");
	}};
	
	public PlatformManager(){
		clients = new HashMap<String, AuthClient>();
	}
	
	public final void init(HashMap<String, HashMap<String, String>> serverParams, Context context){
		// Renames the QQ entry in the caller's map so that it matches the TXQQ class entry.
		if (serverParams.get("QQ") != null) {
			serverParams.put("TXQQ", serverParams.get("QQ"));
			serverParams.remove("QQ");
		}
		
		AuthClient client;
		Set<String> keys = serverParams.keySet();
		
		for(String key : keys){
			try {
				// A key with no class entry gives Class.forName(null), whose NullPointerException
				// is caught, so unknown platforms are skipped silently.
				Class clientClass = Class.forName(clientClassNames.get(key));
				client = (AuthClient) clientClass.newInstance();
				clients.put(key, client);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (NullPointerException e) {
			}
		}
		
		
		// The iterator's remove drops invalid clients without breaking the loop.
		for(Iterator<String> iterator = clients.keySet().iterator(); iterator.hasNext();){
			String key = iterator.next();
			client = clients.get(key);
			if (client.isValid()) {
				client.init(serverParams.get(key),context);
			}else{
				iterator.remove();
			}
		}
	}
	
	public final String[] validPlatform(){
		Set<String> keys = clients.keySet();
		return keys.toArray(new String[keys.size()]);
	}
	
	public final void authorize(String clientName, AuthorizeListener authorizeListener){
		if (!clients.containsKey(clientName)) {
			authorizeListener.onCompletion(null, new IDSException(IDSException.ErrorCode.IDSNotSupportPlatform));
		}else{
			clients.get(clientName).authorize(authorizeListener);
		}
	}
	
	public final void transpond(String clientName, HashMap<String, Object> params){
		if (clients.containsKey(clientName)) {
			clients.get(clientName).transpond(params);
		}
	}
}
