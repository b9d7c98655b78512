/*
 * Captures a connection's status code and an already-read body when constructed.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Status code and body of one exchange. The status is 0 when none could be read.
 */
public class HttpResponse {
	private int statusCode;
	private final byte[] body;

	public HttpResponse(HttpURLConnection connection, byte[] body) {
		try {
			// getResponseCode may itself connect and read the status line. A -1 for an invalid
			// reply is kept as is; only an IOException gives 0.
			this.statusCode = connection.getResponseCode();
		} catch (IOException e) {
			this.statusCode = 0;
		}
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] getBody() {
		return body;
	}
}
