/*
 * Writes the SDK's debug messages to the Android log under AnalyticsClient.GLOBAL_TAG.
 */
package com.talmetec.internal;

import android.util.Log;

import com.dorrobex.sdk.analytics.AnalyticsClient;

/**
 * The SDK's debug log, under the client's global tag.
 */
public final class AnalyticsLog {

    public static void debug(String msg) {
        Log.d(AnalyticsClient.GLOBAL_TAG, msg);
    }
}
