/*
 * Builds a new TlsSocketFactory on each call and returns it, or returns null when its constructor
 * throws.
 */
package com.a.a.a.ssl;

import javax.net.ssl.SSLSocketFactory;

public class SslSocketFactoryProvider {

	public static synchronized SSLSocketFactory getSocketFactory() {
		TlsSocketFactory tlsSocketFactory = null;
		try {
			tlsSocketFactory = new TlsSocketFactory(null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tlsSocketFactory;
	}
}
