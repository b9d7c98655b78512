/*
 * Takes only the first fix it receives: it stops updates, then passes that location to its owner's
 * deliverLocation.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.location.Location;
import android.location.LocationListener;

/**
 * 收到第一个位置后停止更新, 交给定位的回调
 */
class LocationUpdateListener implements LocationListener {

    final LocationHelper owner;

    LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing the updates before delivering keeps later fixes from arriving, so the owner
        // gets one location per request.
        owner.locationManager.removeUpdates(this);
        owner.deliverLocation(location);
    }
}
