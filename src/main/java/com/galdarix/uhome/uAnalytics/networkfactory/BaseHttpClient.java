/*
 * Runs one HTTP request over HttpURLConnection, handing connection creation, stream access and I/O
 * to a ConnectionOpener. execute takes the parts of an HttpRequest and calls executeRequest, which
 * opens the URL, applies timeouts, opener settings and stored headers, lets the interceptor see
 * the request, connects, writes the body, then reads the response. On failure it tries the error
 * stream and returns that response when it carries a status code, otherwise it throws
 * HttpException. execute reports such errors to the opener and returns null. Headers added with
 * addHeader are shared by every later request from the same client.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseHttpClient {

	private boolean connected;
	/**
	 * Sorted by key, so headers reach the connection in alphabetical key order.
	 */
	private Map headers;
	protected final ConnectionOpener connectionOpener;
	protected String baseUrl;
	protected RequestInterceptor interceptor;
	protected int connectTimeout;
	protected int readTimeout;

	public BaseHttpClient(String baseUrl, ConnectionOpener connectionOpener) {
		this.baseUrl = "";
		this.interceptor = new DefaultRequestInterceptor();
		this.headers = new TreeMap();
		// Defaults are 10 s to connect and 15 s to read, applied to each new connection.
		this.connectTimeout = 10000;
		this.readTimeout = 15000;
		this.baseUrl = baseUrl;
		this.connectionOpener = connectionOpener;
	}

	public HttpResponse post(String path, String accept, byte[] uploadData) {
		// Sends a POST with no request config; the result is null when the request fails.
		return execute(new PostRequest(path, null, accept, uploadData));
	}

	public HttpResponse execute(HttpRequest request) {
		HttpResponse response = null;
		try {
			String path = request.getPath();
			RequestConfig cfg = request.getConfig();
			String accept = request.getContentType();
			byte[] body = request.getBody();
			// Failures are not thrown to the caller: they go to connectionOpener.onError, and
			// response stays null.
			response = executeRequest(path, cfg, accept, body);
		} catch (HttpException httpException) {
			this.connectionOpener.onError(httpException);
		} catch (Exception exception) {
			// Other exceptions are wrapped so the opener always receives an HttpException; the
			// response is still null at this point.
			this.connectionOpener.onError(new HttpException(exception, response));
		}
		return response;
	}

	protected HttpResponse executeRequest(String path, RequestConfig config, String accept, byte[] body)
			throws HttpException {
		HttpResponse httpResponse = null;
		HttpURLConnection connection = null;
		try {
			this.connected = false;
			// The order matters: timeouts and headers must be set before connect(), and the body
			// can only be written after it.
			connection = openConnection(path);
			configureConnection(connection, config, accept);
			applyHeaders(connection);
			if (this.interceptor.isEnabled()) {
				this.interceptor.onRequest(connection, body);
			}
			connection.connect();
			this.connected = true;
			// The body is written only when the opener enabled output and a body was given.
			if ((connection.getDoOutput()) && (null != body)) {
				writeBody(connection, body);
			}
			if (!connection.getDoInput()) {
				// When input is disabled the response has no body and the server's reply is not
				// read.
				httpResponse = new HttpResponse(connection, null);
				return httpResponse;
			}
			httpResponse = readResponse(connection);
			return httpResponse;
		} catch (Exception e) {
			// fall back to the error stream; only a response with a status code is returned
			try {
				httpResponse = readErrorResponse(connection);
			} catch (Exception readException) {
				e.printStackTrace();
			} finally {
				// A response with a positive status code, such as a 500 with an error body, is
				// returned like a normal response; no response or a status of 0 or less becomes an
				// HttpException carrying the first error.
				if ((null == httpResponse) || (0 >= httpResponse.getStatusCode())) {
					throw new HttpException(e, httpResponse);
				}
			}
			return httpResponse;
		} finally {
			// Runs on success and failure alike, so the interceptor can be handed a null response,
			// and each connection is disconnected after one use.
			if (this.interceptor.isEnabled()) {
				this.interceptor.onResponse(httpResponse);
			}
			if (null != connection) {
				connection.disconnect();
			}
		}
	}

	protected HttpURLConnection openConnection(String path) {
		String url = this.baseUrl + path;
		try {
			new URL(url);
		} catch (MalformedURLException malformedUrlException) {
			throw new IllegalArgumentException(url + " is not a valid URL", malformedUrlException);
		}
		return this.connectionOpener.openConnection(url);
	}

	protected void configureConnection(HttpURLConnection connection, RequestConfig config, String accept) {
		connection.setConnectTimeout(this.connectTimeout);
		connection.setReadTimeout(this.readTimeout);
		// The opener runs after the timeouts are set, so it can override them.
		this.connectionOpener.configure(connection, config, accept);
	}

	private void applyHeaders(HttpURLConnection connection) {
		Iterator kv = this.headers.keySet().iterator();
		while (kv.hasNext()) {
			String key = (String) kv.next();
			connection.setRequestProperty(key, (String) this.headers.get(key));
		}
	}

	/**
	 * Returns the status code, which makes the connection send the request and wait for the reply
	 * once the body is written.
	 */
	protected int writeBody(HttpURLConnection connection, byte[] body) throws IOException {
		OutputStream outputStream = null;
		try {
			outputStream = this.connectionOpener.getOutputStream(connection);
			if (null != outputStream) {
				this.connectionOpener.write(outputStream, body);
			}
			return connection.getResponseCode();
		} finally {
			if (null == outputStream) {
			} else {
				try {
					outputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * The body is null when the opener returns no input stream; the stream is always closed
	 * afterwards.
	 */
	protected HttpResponse readResponse(HttpURLConnection connection) {
		byte[] responseData = null;
		InputStream inputStream = null;
		try {
			inputStream = this.connectionOpener.getInputStream(connection);
			if (null != inputStream) {
				responseData = this.connectionOpener.readBytes(inputStream);
			}
			return new HttpResponse(connection, responseData);
		} finally {
			if (null == inputStream) {
			} else {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	protected HttpResponse readErrorResponse(HttpURLConnection connection) {
		byte[] responseData = null;
		InputStream inputStream = null;
		try {
			// getErrorStream returns null when the server sent no error body, and the response
			// then carries a null body.
			inputStream = connection.getErrorStream();
			if (null != inputStream) {
				responseData = this.connectionOpener.readBytes(inputStream);
			}
			return new HttpResponse(connection, responseData);
		} finally {
			if (null == inputStream) {
			} else {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	public BaseHttpClient addHeader(String key, String value) {
		// A repeated key replaces the earlier value; returning this allows chained calls.
		this.headers.put(key, value);
		return this;
	}

	protected static void installCookieManager() {
		// Installs a process-wide cookie manager only when none is set, so one that already exists
		// is kept.
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager());
		}
	}
}
