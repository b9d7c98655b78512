/*
 * Obtains one position for a LocationCallback. requestLocation checks permission and picks a
 * provider with GPS first. It returns the last known fix at once when there is one; otherwise it
 * registers locationListener, posts a retry on the network provider after 90 seconds and posts a
 * timeout after 120 seconds. LocationUpdateListener, LocationRetryTask and LocationTimeoutTask
 * reach back through the package-private fields, and deliverLocation clears callback so later
 * deliveries through it are ignored.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.library.common.util.permissions.PermissionChecker;
import com.galdarix.uhome.uAnalytics.device.DeviceInfo;

public class LocationHelper {
    
    LocationManager locationManager;
    LocationCallback callback;
    LocationListener locationListener;
    static String lastProvider = "";
    
    public LocationHelper(){
        locationListener = new LocationUpdateListener(this);
    }
    
    /**
     * 请求定位 回调来处理定位后的结果
     * @param context
     * @param callback
     */
    public void requestLocation(Context context, LocationCallback callback) {
        if (!hasLocationPermission(context)) {
            LogUtil.debug("no permissions to get location");
            return;
        }
        // 先试着获取上一次的位置
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
           
            LogUtil.error("get location manager fail!!");
            return;
        }
        // 选择定位provide 优先使用gps定位
        String provider = chooseProvider();
        if (provider == null) {
           
            LogUtil.error("get provider for location fail!!");
            return;
        }
        
        // Stored only after the checks above pass, so deliverLocation has a target only for
        // requests that reached a provider.
        this.callback = callback;

        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            LogUtil.debug("get last known location success");
            deliverLocation(location);
        } else {
            LogUtil.debug("get last known location fail");
            // Updates are requested at intervals of at least 1000 ms and 100 m of movement.
            locationManager.requestLocationUpdates(provider, 1000, 100, locationListener);
            // 定位90秒后定位gps没有结果 清掉定位gps的请求 开始定位网络
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                if(DeviceInfo.isNetworkConnected(context)){
                    // 6000 × 15 = 90000 ms, or 90 seconds. The retry is scheduled only when GPS
                    // was chosen and the device reports a network connection.
                    scheduleProviderRetry(LocationManager.NETWORK_PROVIDER, 6000L * 15L);
                }
                
            }
            // 整体定位120秒后超时
            scheduleTimeout(6000L * 20L);
        }
      
    }

    /**
     * Passes both the coarse and the fine location permission to PermissionChecker and uses its
     * granted result.
     */
    private boolean hasLocationPermission(Context context) {
        return PermissionChecker.getInstance().check(
                 context,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION").granted;
       
    }

    /**
     * Falls back to getBestProvider with empty Criteria, limited to enabled providers; a null
     * result ends requestLocation without a request.
     */
    private String chooseProvider() {
        if (locationManager == null)
            return null;
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Criteria criteria = new Criteria();

            provider = locationManager.getBestProvider(criteria, true);
           
        }
        return provider;
    }
    
    /**
     * 延时之后重新请求定位
     * @param provider
     * @param delay
     */
    private void scheduleProviderRetry(String provider, long delay) {
        if (locationManager == null)
            return;
        // The retry is dropped when the network provider is disabled at the time of scheduling.
        if (!locationManager.isProviderEnabled(provider))
            return;
        // new Handler() binds to the calling thread's looper, so requestLocation must run on a
        // thread that has one.
        new Handler().postDelayed(new LocationRetryTask(this, provider), delay);

    }
    
    /**
     * 延时之后通知超时 需要回收资源等
     * @param delay
     */
    private void scheduleTimeout(long delay) {

        new Handler().postDelayed(new LocationTimeoutTask(this), delay);

    }
    
    /**
     * Package-private so that the listener can hand over fixes; because callback is cleared after
     * the first call, later fixes only log.
     */
    void deliverLocation(Location location) {
        if (callback == null) {
            LogUtil.info("request location back call is null!!");
            return;
        }
        callback.onLocation(location);
        this.callback = null;
    }
    
}
