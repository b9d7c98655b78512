/*
 * Sends debug messages to the shared AnalyticsLog.
 */
package com.sdk.app.core.analytics;

import com.talmetec.internal.AnalyticsLog;

public class SdkUtils {

	public static void log(String msg) {
		AnalyticsLog.debug(msg);
	}
}
