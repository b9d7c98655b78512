/*
 * Request whose body, length and content type all come from one HttpEntity, fetched lazily from a
 * ParamsSource and then cached, with the source's headers merged into the request headers.
 */
package com.sdk.http.core.request;

import com.sdk.http.core.HttpEntity;

import java.io.IOException;
import java.io.OutputStream;

public class ParamsRequest extends HeaderRequest {
	
	private ParamsSource params;
	private HttpEntity entity;

	public ParamsRequest(String url, ParamsSource nParams) {
        // Uses method code 1 when none is given.
        this(1, url, nParams);
    }	
    
    protected ParamsRequest(int method, String url, ParamsSource nParams) {
        super(method, url);
        
        if(nParams == null){
        	throw new RuntimeException("Params can not be empty");
        }
        params = nParams;

    	// Headers are copied once here, so ones added to the source later are not sent.
    	if(params.getHeaders() != null){
    		addHeaders(params.getHeaders());
    	}
    }
    
    @Override
    public  boolean hasNoParams() {
    	ensureEntity();
    	return entity == null;
    }  
    
    @Override
    public  long getBodyLength() {
    	ensureEntity();
    	return entity != null  ? entity.getContentLength() : 0;
    }    
    
    @Override
    public  byte[] getBody() {
    	ensureEntity();
    	return entity != null  ? entity.getContentBytes() : null;
    }
    
    @Override
    public String getBodyContentType() {
    	ensureEntity();
    	return entity != null ? entity.getContentType() : super.getBodyContentType();
    }
    
    @Override
    public void writeBody(OutputStream out) throws IOException {
    	ensureEntity();
    	if(entity != null){
    		entity.writeTo(out);
    	}
    }
    
    private void ensureEntity() {
    	// A null entity is not cached, so the source is asked again on each call.
    	if(entity == null){
    		entity = params.getEntity();
    	}
    }

	

}
