/*
 * Single-method callback that delivers a third-party authorization result as a string map keyed by
 * field name, or an exception.
 */
package com.calbedor.ids.client;

import java.util.HashMap;

/**
 * 第三方授权结果：用户信息(head, sex, nick, openId, authSite)，失败时exception不为null
 */
public interface AuthorizeListener {
	void onCompletion(HashMap<String, String> userInfoMap, Exception exception);
}
