/*
 * Static accessors for device identity and radio details: IMEI, model, brand, carrier name and
 * Wi-Fi MAC address. Telephony reads go through TelephonyManager, and the carrier lookup first
 * checks READ_PHONE_STATE, then matches the start of the subscriber ID against fixed codes. Each
 * method handles a null context or a missing service itself and returns null, "UNKNOWN" or twelve
 * zeros instead of throwing.
 */
package com.galdarix.uhome.uAnalytics.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Miscellaneous device attribute utilities
 */
public final class DeviceUtils {

    /**
     * Returns device IMEI (International Mobile Equipment Identity)
     * @param context Application context
     * @return IMEI
     */
    public static String getImei(Context context) {
        // Any exception, a SecurityException for example, is logged and turns into a null result,
        // the same as a missing TelephonyManager.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Exception ex) {
        	com.galdarix.library.common.log.Logger.error("Read IMEI failed :" + ex);
        }
        return null;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    
    public static String getBrand(){
    	return Build.BRAND;
    }

    /**
     * 获取运行商名字
     * @param context Application context
     * @return 运营商
     */
    public static String getOperatorName(Context context) {
        String providerName = "UNKNOWN";
        String PROVIDER_CHINA_MOBILE = "中国移动";
    	String PROVIDER_CHINA_UNICOM = "中国联通";
    	String PROVIDER_CHINA_TELECOM = "中国电信";
        if(null == context) {
            return providerName;
        } else {
            // Without READ_PHONE_STATE the lookup stops here with "UNKNOWN", so the subscriber ID
            // is never read.
            if(PackageManager.PERMISSION_DENIED == context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName())) {
            	com.galdarix.library.common.log.Logger.warn("telephony service permission denied!!");
                return providerName;
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telephonyManager.getSubscriberId();
                // The subscriber ID starts with the mobile country and network codes, so the match
                // is a prefix test; "46001..." gives China Unicom, and a prefix that is not listed
                // or an empty ID keeps "UNKNOWN".
                if (!com.galdarix.library.common.util.StringUtil.isEmpty(operator)) {
                    if (operator.startsWith("46000") || operator.startsWith("46002")) {
                    	providerName = PROVIDER_CHINA_MOBILE;
                   } else if (operator.startsWith("46001")) {
                	   providerName = PROVIDER_CHINA_UNICOM;
                   } else if (operator.startsWith("46003")) {
                	   providerName = PROVIDER_CHINA_TELECOM;
                   }
                }
                return providerName;
            }
        }
    }
    
    /**
     * 取设备的WiFiMacAddress
     * @param context Application context
     * @return WiFiMacAddress
     */
    public static String getWifiMacAddress(Context context) {
        // A null context gives null, while a missing WifiManager or connection info gives twelve
        // zeros.
        if(context == null) {
            return null;
        } else {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if(manager == null) {
                return "000000000000";
            } else {
                WifiInfo info = manager.getConnectionInfo();
                return info != null?info.getMacAddress():"000000000000";
            }
        }
    }
    
    
}
