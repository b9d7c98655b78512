/*
 * Form body entity: Utils.format turns the pairs into text in the given encoding, and the content
 * type is then set to application/x-www-form-urlencoded.
 */
package com.sdk.http.core.request;

import com.sdk.module.core.analytics.Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UrlEncodedEntity extends StringEntity {
	
	public UrlEncodedEntity(final List <? extends NameValuePair> parameters, final String encoding)
            throws UnsupportedEncodingException {
        super(Utils.format(parameters, encoding), encoding);
        
        setContentType("application/x-www-form-urlencoded");
    }
}
