/*
 * Carries one HTTP reply: status code and message, headers and an optional body entity;
 * HttpDispatcher reads the status, entity and headers from it after HttpStack performs a request.
 */
package com.sdk.http.core;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
	
	private HttpEntity entity;
	private Map<String, String> headers = new HashMap<String, String>();
	
	private int statusCode;
	private String statusMessage;

	public HttpResponse(int responseCode, String responseMessage) {
		setStatusCode(responseCode);
		setStatusMessage(responseMessage);
	}
	
	public void setEntity(HttpEntity entityFromConnection) {
		entity = entityFromConnection;
	}

	public void addHeader(String key, String value) {
		// Headers sit in a HashMap, so a repeated name keeps only the last value added.
		headers.put(key, value);
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}
		
	public HttpEntity getEntity() {
		return entity;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(int responseCode) {
		this.statusCode = responseCode;
	}
	
	public void setStatusMessage(String responseMessage) {
		this.statusMessage = responseMessage;
	}

}
