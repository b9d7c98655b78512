package com.sina.weibo.sdk.net;

/**
 * Stand-in for the old Weibo SDK's API request parameters; Weibo sign-in isn't available here, so
 * no request is sent and nothing reads them.
 */
public class WeiboParameters {

    public WeiboParameters(String appKey) {
    }

    /**
     * Drops the pair, unlike the SDK, which stores it.
     */
    public void add(String key, String value) {
    }

    public void add(String key, long value) {
    }
}
