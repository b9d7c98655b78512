/*
 * POST request type that adds nothing beyond HttpRequest's fields.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

public class PostRequest extends HttpRequest {

	public PostRequest(String path, RequestConfig config, String contentType, byte[] body) {
		super(path, config, contentType, body);
	}
}
