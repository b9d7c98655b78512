/*
 * Receives either a single location fix or a notice that locating failed.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.location.Location;

/**
 * 定位结果的回调
 */
public interface LocationCallback {

    void onLocation(Location location);

    void onLocationFailed();
}
