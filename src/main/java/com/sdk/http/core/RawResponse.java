package com.sdk.http.core;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Response body bytes with their status and headers; decodeText turns them into text.
 */
public class RawResponse {
	
	public final byte[] data;
	public final Map<String, String> headers;
    public final int statusCode;

	public RawResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}
	

	/**
	 * Decodes the data with the charset given in the headers, falling back to the default charset.
	 * @param defaultCharset The default charset to parse the data as if one can't be determined from the headers
	 * @return a String representation of the data
	 */
	public String decodeText(String defaultCharset) {
        String parsed = null;
        try {
            // The charset comes from the headers, else defaultCharset. An unknown name falls
            // through to the platform default charset.
            String charset = HeaderUtils.parseCharset(headers, defaultCharset);
            
            
			// 前3 bytes 如果是utf8的bom 则去掉
            boolean containsUtf8Bom = hasUtf8Bom(data, charset);
	        if(!containsUtf8Bom){
            	parsed = new String(data, charset);
	        }else{
	        	parsed = new String(data, 3, data.length - 3, charset);
	        }
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        return parsed;
	}
	
	
	/**
	 * Only a "UTF-8" charset, in any case, with at least 4 bytes of data counts. A 3-byte body
	 * that is only a BOM is kept.
	 */
	private boolean hasUtf8Bom(byte[] data, String charset) {
		boolean result = true;
		if(data == null || data.length < 4 || !"UTF-8".equalsIgnoreCase(charset)){
			result = false;
		}else if((byte) 0xef != data[0] || (byte) 0xbb != data[1] || (byte) 0xbf != data[2]){
			result = false;
		}
		return result;
	}
}
