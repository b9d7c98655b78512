/*
 * Interceptor whose isEnabled mirrors AnalyticsConfig.debugMode and which writes one debug line
 * per request and one per response.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import com.galdarix.uhome.uAnalytics.model.AnalyticsConfig;

import java.net.HttpURLConnection;

/**
 * Logs requests and responses in debug mode.
 */
public class DefaultRequestInterceptor implements RequestInterceptor {

	@Override
	public boolean isEnabled() {
		return AnalyticsConfig.debugMode;
	}

	@Override
	public void onRequest(HttpURLConnection connection, byte[] body) {
		// A null body is logged as 0 bytes; only the URL and the size are written, never the body
		// content.
		com.galdarix.library.common.log.Logger.debug("http_request : " + connection.getURL()
				+ " " + (body == null ? 0 : body.length) + " bytes");
	}

	@Override
	public void onResponse(HttpResponse response) {
		// A null response logs none; a status of 0 means no code could be read.
		com.galdarix.library.common.log.Logger.debug("http_response : "
				+ (response == null ? "none" : response.getStatusCode()));
	}
}
