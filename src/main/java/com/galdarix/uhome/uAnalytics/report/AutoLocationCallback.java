/*
 * Receives the result of the LocationHelper request that Analytics.reportAutoLocation starts,
 * reports it as an auto location and clears Analytics.locating so that another request can start.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;
import android.location.Location;

import com.galdarix.library.common.log.LogUtil;

/**
 * 定位结果的处理类
 *
 */
final class AutoLocationCallback implements LocationCallback {
    final Context appContext;

    AutoLocationCallback(Context context) {
        this.appContext = context;
    }

    @Override
    public void onLocation(Location location) {
        String loc = location.getLatitude() + ":" + location.getLongitude();
        ReportSender.sendLocationData(appContext, "auto", loc);
        Analytics.locating = false;
        LogUtil.debug("get location success");

    }

    @Override
    public void onLocationFailed() {
        // A failed request is still reported, with 0:0 as the position.
        String loc = "0:0";
        ReportSender.sendLocationData(appContext, "auto", loc);
        Analytics.locating = false;
        LogUtil.warn("get location fail");
    }
}
