/*
 * Two static string helpers: an emptiness test that treats null and zero-length text alike, and a
 * pass-through that returns its argument unchanged.
 */
package com.a.b.a.analytics;

import android.text.TextUtils;

public class SdkUtils {

	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Hands the name back as given: the hidden names stay hidden.
	 */
	public static String decode(String str) {
		return str;
	}
}
