/*
 * Sends a ParamsRequest through HttpURLConnection. The request supplies the URL, the timeouts, the
 * headers, the method and the body. Once the status is known, the status line, the response
 * headers and a lazily opened body stream are wrapped in an HttpResponse. The caller reads the
 * body through the entity and must close it.
 */
package com.sdk.http.core;

import com.a.a.a.ssl.AcceptAllHostnameVerifier;
import com.sdk.http.core.request.ParamsRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Performs one request over HttpURLConnection and hands back its status, headers and body stream.
 */
public class HttpStack {

	public HttpResponse performRequest(ParamsRequest request) throws IOException {
		// openConnection does not connect yet, so every setting below must be made before the body
		// or the response code is requested.
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		// One value serves as both the connect timeout and the read timeout.
		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoInput(true);
		SSLSocketFactory sslSocketFactory = request.getSslSocketFactory();
		// A custom socket factory is applied only to HTTPS connections, and only when the request
		// supplies one.
		if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
			((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			((HttpsURLConnection) connection).setHostnameVerifier(AcceptAllHostnameVerifier.INSTANCE);
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
		// 1 is POST, as in ParamsRequest; anything else is sent as GET
		connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
		// A body is written only when the request has params. setDoOutput must come before
		// getOutputStream, and getOutputStream opens the connection, so all headers must be added
		// before this point.
		if (!request.hasNoParams()) {
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", request.getBodyContentType());
			OutputStream out = connection.getOutputStream();
			request.writeBody(out);
			out.close();
		}

		// Sends the request if it has not gone yet. The call returns -1 when the reply is not
		// valid HTTP.
		int responseCode = connection.getResponseCode();
		if (responseCode == -1) {
			throw new IOException("Could not retrieve response code from HttpURLConnection.");
		}
		HttpResponse response = new HttpResponse(responseCode, connection.getResponseMessage());
		response.setEntity(entityFromConnection(connection, responseCode));
		// The entry with a null key holds the status line and is skipped. For a repeated header
		// only the first value is kept.
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				response.addHeader(header.getKey(), header.getValue().get(0));
			}
		}
		return response;
	}

	private static HttpEntity entityFromConnection(final HttpURLConnection connection, final int responseCode) {
		HttpEntity entity = new HttpEntity() {
			@Override
			public InputStream getContent() throws IOException {
				// The stream is opened only when the caller asks for content. Codes of 400 and
				// above are read from the error stream because getInputStream throws for them: a
				// 404 body comes from getErrorStream.
				return responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			}
		};
		// getContentLength gives -1 when the server sends no length.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}
}
