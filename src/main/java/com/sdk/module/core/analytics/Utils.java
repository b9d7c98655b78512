/*
 * Small helpers for the analytics module: request ids, debug logging, empty checks and
 * form-encoded bodies.
 */
package com.sdk.module.core.analytics;

import android.text.TextUtils;

import com.sdk.http.core.request.NameValuePair;
import com.talmetec.internal.AnalyticsLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class Utils {

	/**
	 * A fresh id for each call, sent with every request.
	 */
	public static String getUuid() {
		return UUID.randomUUID().toString();
	}

	public static void log(String msg) {
		AnalyticsLog.debug(msg);
	}

	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Form encoding: "name=value" pairs joined by '&', each part URL-encoded in the given encoding.
	 */
	public static String format(List<? extends NameValuePair> parameters, String encoding)
			throws UnsupportedEncodingException {
		// With UTF-8, the pairs (a, "1 2") and (b, "x&y") give "a=1+2&b=x%26y". An empty list
		// gives "". A separator is added only after the first pair.
		StringBuilder result = new StringBuilder();
		for (NameValuePair pair : parameters) {
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(URLEncoder.encode(pair.getName(), encoding));
			result.append('=');
			result.append(URLEncoder.encode(pair.getValue(), encoding));
		}
		return result.toString();
	}
}
