/*
 * Seam through which a client performs each step of a POST, so each step can be replaced. A
 * connection must be configured before its output stream is taken, because HttpURLConnection
 * rejects request settings once it is connected.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Opens and configures the connections of a BaseHttpClient, moves the bytes and hears of errors.
 */
public interface ConnectionOpener {

	HttpURLConnection openConnection(String url);

	void configure(HttpURLConnection connection, RequestConfig config, String contentType);

	OutputStream getOutputStream(HttpURLConnection connection) throws IOException;

	void write(OutputStream outputStream, byte[] body) throws IOException;

	/**
	 * Throws UncheckedIOException when there is no response body to read, e.g. on an error status.
	 */
	InputStream getInputStream(HttpURLConnection connection);

	byte[] readBytes(InputStream inputStream);

	/**
	 * Receives failures as an HttpException whose cause holds the underlying error.
	 */
	void onError(HttpException exception);
}
