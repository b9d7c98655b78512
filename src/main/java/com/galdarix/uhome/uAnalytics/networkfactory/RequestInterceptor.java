/*
 * Hook pair around each exchange; isEnabled gates both callbacks, and an implementation may read
 * it per request.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.net.HttpURLConnection;

/**
 * Sees each request before it is sent and its response after, while enabled.
 */
public interface RequestInterceptor {

	boolean isEnabled();

	void onRequest(HttpURLConnection connection, byte[] body);

	void onResponse(HttpResponse response);
}
