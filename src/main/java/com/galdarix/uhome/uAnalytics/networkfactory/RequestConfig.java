package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * Per-request settings handed to the ConnectionOpener; the posts here need none.
 */
public class RequestConfig {
}
