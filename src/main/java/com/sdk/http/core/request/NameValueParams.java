/*
 * Collects a request's body and headers: either name-value pairs, sent as a UTF-8 form body, or
 * one content object sent as UTF-8 text. getEntity builds a new entity on each call.
 */
package com.sdk.http.core.request;

import com.sdk.http.core.HttpEntity;
import com.sdk.module.core.analytics.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NameValueParams implements ParamsSource{
	
	public List<NameValuePair> pairs;
	
	// 只能有一个 ，可能是string 或者 form
	public Object content;
	
	public Hashtable<String, String> headers = new Hashtable<String, String>() ;

	public boolean addParam(String key, String value) {
		// Keys that Utils.isEmpty flags are refused with false; repeated keys are kept as separate
		// pairs.
		if (Utils.isEmpty(key)) {
			return false;
		}
		if (pairs == null) {
			pairs = new ArrayList<NameValuePair>();
		}
		pairs.add(new NameValuePair(key, value));
		return true;
	}
	
	

	@Override
	public HttpEntity getEntity() {
		HttpEntity result = null;
		// Once any pair is added, content is ignored; with neither set there is no entity.
		if(pairs != null){
			result = buildFormEntity();
		}else if(content != null){
			result = buildStringEntity();
		}
		return result;
	}

	private HttpEntity buildFormEntity() {
		HttpEntity entity = null;
		try {
			  entity = new UrlEncodedEntity(pairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// A build failure is only printed, leaving the request without a body.
			e.printStackTrace();
		}
		return entity;
	}
	
	private HttpEntity buildStringEntity() {
		HttpEntity entity = null;
		try {
			entity = new StringEntity(content.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	
	

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}



	public void addHeader(String key, String value) {
		if(Utils.isEmpty(key)){
			
		}else{
			headers.put(key,value);
		}
	}

	
}
