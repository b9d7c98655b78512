/*
 * Declares what each login provider client offers: an availability check, setup from a string map,
 * asynchronous authorization, and forwarding of host callbacks.
 */
package com.calbedor.ids.client;

import android.content.Context;

import java.util.HashMap;

/**
 * Authorize client interface.
 */
public interface AuthClient {
	boolean isValid();
	void init(HashMap<String, String> initDataHash, Context context);
	void authorize(AuthorizeListener listener);
	void transpond(HashMap<String, Object> transpondHash);
}
