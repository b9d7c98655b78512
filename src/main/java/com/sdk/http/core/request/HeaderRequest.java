/*
 * Adds a per-request header table, preset with default accept, charset, agent, gzip and keep-alive
 * entries, and fixes the SSL socket factory to the one SslSocketFactoryProvider returns.
 */
package com.sdk.http.core.request;

import com.sdk.http.core.Callbacks;
import com.sdk.http.core.RawResponse;
import com.sdk.http.core.Request2;
import com.a.a.a.ssl.SslSocketFactoryProvider;

import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class HeaderRequest extends Request2<RawResponse> implements Callbacks.Listener {
    
    private Hashtable<String, String> headers;
	    
    public HeaderRequest(int method, String url) {
        super(method, url);
        // Registers itself as listener and builds the defaults here, so the table exists before
        // subclasses call addHeaders.
        setListener(this);
        initDefaultHeaders();
    }

    	
	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}


	@Override
	public final SSLSocketFactory getSslSocketFactory() {
		return SslSocketFactoryProvider.getSocketFactory();
	}
	

	public void addHeaders(Map<String,String> extraHeaders) {
		if(extraHeaders != null){
			// Extra headers replace defaults with the same name; Hashtable rejects null keys or
			// values with NullPointerException.
			headers.putAll(extraHeaders);
		}
	}

	
	
	@Override
	public final boolean hasHeader(String header){
		return  headers.containsKey(header);
	}


	private void initDefaultHeaders() {
        headers = new Hashtable<String, String>(); 
    	headers.put("Accept", "*/*");
		headers.put("Charset", "UTF-8");
        headers.put("User-Agent", "APICloud");
	    headers.put("Accept-Encoding", "gzip");
	    headers.put("Connection", "Keep-Alive");
	}
}
