/*
 * Runs when locating takes too long, stops the listener's updates, and reports failure if no
 * callback has fired yet.
 */
package com.galdarix.uhome.uAnalytics.report;

/**
 * 定位超时: 停止更新, 还没有结果就通知定位失败
 */
class LocationTimeoutTask implements Runnable {

    final LocationHelper owner;

    LocationTimeoutTask(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.locationManager.removeUpdates(owner.locationListener);
        if (owner.callback != null) {
            owner.callback.onLocationFailed();
            // Clearing the callback means a second run, or a late delivery, gets no callback from
            // here.
            owner.callback = null;
        }
    }
}
