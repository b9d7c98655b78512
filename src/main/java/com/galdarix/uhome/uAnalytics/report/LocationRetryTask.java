/*
 * Posted by LocationHelper after the GPS wait, it moves the helper's update listener from its
 * current provider to the given one, keeping the same 1000 ms and 100 m limits.
 */
package com.galdarix.uhome.uAnalytics.report;

import com.galdarix.library.common.log.LogUtil;

/**
 * 超时后再次尝试定位
 *
 */
class LocationRetryTask implements Runnable {

    final LocationHelper owner;
    final String provider;

    LocationRetryTask(LocationHelper holder, String provider) {
        this.owner = holder;
        this.provider = provider;
    }

    @Override
    public void run() {

      
        if (owner.locationManager != null && owner.locationListener != null) {

            LogUtil.debug("post get %s location", provider);
            
            // Removing the listener first leaves it registered only with the new provider.
            owner.locationManager.removeUpdates(owner.locationListener);
            owner.locationManager.requestLocationUpdates(provider, 1000, 100,
                    owner.locationListener);

        }

    }

}
