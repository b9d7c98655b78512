/*
 * Delegates charset parsing to Volley's HttpHeaderParser, so callers in this package can decode
 * response bodies.
 */
package com.sdk.http.core;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class HeaderUtils {

	/**
	 * The charset named in the Content-Type header, else defaultCharset.
	 */
	public static String parseCharset(Map<String, String> headers, String defaultCharset) {
		return HttpHeaderParser.parseCharset(headers, defaultCharset);
	}
}
