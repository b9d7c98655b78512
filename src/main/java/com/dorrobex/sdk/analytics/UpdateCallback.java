/*
 * Callback passed through AnalyticsClient.checkUpdate to the engine; it takes a single Result.
 */
package com.dorrobex.sdk.analytics;

public interface UpdateCallback {
	void onResult(Result result);
}
