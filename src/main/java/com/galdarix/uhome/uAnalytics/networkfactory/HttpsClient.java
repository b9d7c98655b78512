/*
 * Convenience client that passes the base URL through and fixes the strategy to
 * DefaultRetryStrategy.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * A RetryHttpClient with the default retry strategy and connection opener.
 */
public class HttpsClient extends RetryHttpClient {

	public HttpsClient(String baseUrl) {
		super(new DefaultRetryStrategy(), baseUrl);
	}
}
