/*
 * Logs each host name check through SdkUtils, then returns whatever the platform's default
 * HttpsURLConnection verifier decides for the same host and session.
 */
package com.a.a.a.ssl;

import com.sdk.app.core.analytics.SdkUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier {

	public static AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		SdkUtils.log("HostnameVerifier verify ----------- " + hostname);
		// The default verifier is looked up on every call, so the current platform default is
		// always the one consulted.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
