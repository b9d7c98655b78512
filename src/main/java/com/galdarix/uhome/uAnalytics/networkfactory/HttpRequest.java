/*
 * Base of the request types: immutable path, settings, content type and body. The body array is
 * held by reference, so changing it later changes what getBody returns.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

public abstract class HttpRequest {
	private final String path;
	private final RequestConfig config;
	private final String contentType;
	private final byte[] body;

	protected HttpRequest(String path, RequestConfig config, String contentType, byte[] body) {
		this.path = path;
		this.config = config;
		this.contentType = contentType;
		this.body = body;
	}

	public String getPath() {
		return path;
	}

	public RequestConfig getConfig() {
		return config;
	}

	public String getContentType() {
		return contentType;
	}

	public byte[] getBody() {
		return body;
	}
}
