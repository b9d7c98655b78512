/*
 * Configuration handed to AnalyticsClient.initialize. Every setter here only delegates to
 * DefaultSdkConfig, so storage, defaults and the isPerfect() check all live in the parent.
 */
package com.dorrobex.sdk.analytics;

import com.a.b.a.analytics.DefaultSdkConfig;

public class Options extends DefaultSdkConfig {

    @Override
    public void setAutoActivityTracking(boolean autoActivityTracking) {
        super.setAutoActivityTracking(autoActivityTracking);
    }

    @Override
    public void setAllowedNetworkTypes(int allowedNetworkTypes) {
        super.setAllowedNetworkTypes(allowedNetworkTypes);
    }

    @Override
    public void setMamHost(String mamHost) {
        super.setMamHost(mamHost);
    }

    @Override
    public void setCollectHost(String collectHost) {
        super.setCollectHost(collectHost);
    }

    @Override
    public void setAppId(String appId) {
        super.setAppId(appId);
    }

    @Override
    public void setAppKey(String appKey) {
        super.setAppKey(appKey);
    }
}
