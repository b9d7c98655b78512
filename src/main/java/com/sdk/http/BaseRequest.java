/*
 * Base for requests run by HttpDispatcher: a URL plus inherited params and headers, with deliver
 * receiving the outcome.
 */
package com.sdk.http;

import com.sdk.http.core.request.NameValueParams;
import com.sdk.module.core.analytics.Utils;

public abstract class BaseRequest extends NameValueParams {
	
	private String url;
	public BaseRequest(String url) {
		this.url = url;
	}
	
	/***
	 * @desp 提交到服务器上的路径
	 * @return
	 */
	public String getUrl() {
		return url;
	}
	
	/***
	 * @desp 设置提交到服务器上的路径
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/***
	 * @desp result反馈
	 */
	public abstract void deliver(Response2 result);

	
	/**
	 * Headers must be added before the dispatch task builds its ParamsRequest, which copies them.
	 */
	public void addAuthHeaders(String appId,String appKey) {
		addHeader("X-APICloud-AppId",appId);
		addHeader("X-APICloud-AppKey",appKey);
		addHeader("X-APICloud-UUID", Utils.getUuid());
		addHeader("X-APICloud-Platform", "0");
	}

	
}
