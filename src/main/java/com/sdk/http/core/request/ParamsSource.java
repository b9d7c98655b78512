/*
 * Supplies ParamsRequest with a body entity and extra headers.
 */
package com.sdk.http.core.request;

import com.sdk.http.core.HttpEntity;

import java.util.Map;

public interface ParamsSource {

	HttpEntity getEntity();
	
	// to extra headers
	public Map<String,String> getHeaders() ;
	
}
