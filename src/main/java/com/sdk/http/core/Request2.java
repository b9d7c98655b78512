/*
 * Base request type holding a method code, a URL and a listener, with overridable hooks for
 * headers, body, SSL and response handling. By default the body comes from getParams, form-encoded
 * in getParamsEncoding; the deprecated post methods route through the same hooks, and subclasses
 * such as ParamsRequest replace the body methods outright.
 */
package com.sdk.http.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class Request2<T> {

    private final int method;
    private final String originalUrl;
    private String overrideUrl;
    private Callbacks.Listener listener;
    private boolean shouldCache = false;
    private boolean canceled = false;
    
    public Request2(int method, String url, Callbacks.Listener listener) {
    	this.method = method;
    	this.originalUrl = url;
    	this.listener = listener;
    }

    public Request2(int method, String url) {
    	this(method, url, null);
    }
    
    public int getMethod() {
    	return method;
    }
    
    public void setListener(Callbacks.Listener listener) {
    	this.listener = listener;
    }
    
    public String getUrl() {
    	// An override URL, when non-null, wins over the one given at construction.
    	return overrideUrl != null ? overrideUrl : originalUrl;
    }
    
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }    

    @Deprecated
    protected Map<String, String> getPostParams() {
        return getParams();
    }
    
    @Deprecated 
    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }
    
    @Deprecated 
    public String getPostBodyContentType() {
        return getBodyContentType();
    }
    
    @Deprecated 
    public byte[] getPostBody() {
    	Map<String, String> postParams = getPostParams();
        if (postParams != null && postParams.size() > 0) {
            return encodeParams(postParams, getPostParamsEncoding());
        }
        return null;
    }

    
    /** Gets the parameters to send with the request */
    protected Map<String, String> getParams(){
        return null;
    }
    
    /** Gets the content encoding string to use when sending the body of the request provided in getParams(). */
    protected String getParamsEncoding() {
        return "UTF-8";
    }
    
    /** Gets the content type of the request body provided in getParams*/    
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }
    

    public byte[] getBody() {
        Map<String, String> params = getParams();
        // Null or empty params give a null body rather than an empty array.
        if (params != null && params.size() > 0) {
            return encodeParams(params, getParamsEncoding());
        }
        return null;
    }
    
    /**
     * Each entry becomes key=value& with both parts URL-encoded, e.g. {q: "a b"} gives q=a+b&; map
     * order decides pair order, and an unsupported encoding is rethrown unchecked.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();

        try {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }    
      
    /**
     * Returns the timeout of this request, in milliseconds.
     */
    public final int getTimeoutMs() {
        // Fixed and final, so subclasses cannot change the 5000 ms timeout.
        return 5000;
    }
    
    public boolean hasNoParams() {
    	// True only when getParams is null; an empty map still counts as having params.
    	return getParams() == null;
    }   

    /**
     * Writes nothing by default; subclasses that own a body stream it here.
     */
    public void writeBody(OutputStream out) throws IOException {
    }

    /**
     * Returning true tells HttpDispatcher the reply was handled and its body is not read.
     */
    public boolean handleResponse(HttpResponse response) throws IOException {
    	return false;
    }
    
    public SSLSocketFactory getSslSocketFactory() {
		return null;
	}    
    
    /**
     * Measures by building the whole body; any failure is printed and reported as length 0.
     */
    public long getBodyLength() {
        long size = 0;
        try {
            byte[] bytes = getBody();
            size = bytes != null ? bytes.length : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }    
    
    public boolean hasHeader(String header){
    	// Reports no header by default; HeaderRequest overrides this with its own map.
    	return  false;
    }
    
	@Override
	public String toString() {
		// Shows Object's identity string followed by the effective URL.
		return "[ " + super.toString() + " ] " + getUrl(); 
	}

	
}
