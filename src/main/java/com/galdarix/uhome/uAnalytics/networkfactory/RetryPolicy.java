/*
 * Default ConnectionOpener for POST connections. Failures to open or configure become
 * IllegalStateException, and a missing response body becomes UncheckedIOException. A failed read
 * is logged and yields the bytes read so far.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The default ConnectionOpener: a POST with the given content type; errors are logged.
 */
public class RetryPolicy implements ConnectionOpener {

	@Override
	public HttpURLConnection openConnection(String url) {
		try {
			// This only builds the connection object; nothing goes over the network until a stream
			// or the status is requested. A malformed URL also lands in the catch.
			return (HttpURLConnection) new URL(url).openConnection();
		} catch (IOException e) {
			throw new IllegalStateException("open " + url + " fail", e);
		}
	}

	@Override
	public void configure(HttpURLConnection connection, RequestConfig config, String contentType) {
		try {
			connection.setRequestMethod("POST");
		} catch (java.net.ProtocolException e) {
			throw new IllegalStateException(e);
		}
		// Output must be enabled before getOutputStream is called.
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", contentType);
	}

	@Override
	public OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
		return connection.getOutputStream();
	}

	@Override
	public void write(OutputStream outputStream, byte[] body) throws IOException {
		outputStream.write(body);
		// Flushes the stream but leaves closing it to the caller.
		outputStream.flush();
	}

	@Override
	public InputStream getInputStream(HttpURLConnection connection) {
		try {
			// HttpURLConnection throws here for error statuses of 400 and up.
			return connection.getInputStream();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public byte[] readBytes(InputStream inputStream) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// read returns -1 at the end of the stream, which ends the loop; with a non-empty
			// buffer it never returns 0.
			for (int n; (n = inputStream.read(buffer)) > 0; ) {
				bos.write(buffer, 0, n);
			}
		} catch (IOException e) {
			com.galdarix.library.common.log.Logger.error("read response fail: " + e);
		}
		return bos.toByteArray();
	}

	@Override
	public void onError(HttpException exception) {
		com.galdarix.library.common.log.Logger.error("http request fail: " + exception.getCause());
	}
}
