/*
 * Checked wrapper around the exception that made a request fail.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * A failed request; the cause tells why.
 */
public class HttpException extends Exception {
	public HttpException(Exception cause, HttpResponse response) {
		super(cause);
	}
}
