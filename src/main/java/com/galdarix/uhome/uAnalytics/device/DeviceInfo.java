/*
 * Static helpers that read device, network and package facts for the analytics code from Android
 * system services, the PackageManager and the shared PreferenceStore. Where a result depends on a
 * permission, the check runs first: isNetworkConnected needs INTERNET, getOsVersion needs
 * READ_PHONE_STATE and getTopActivityName needs GET_TASKS, and each falls back to false, "UNKNOWN"
 * or null. getNetworkType branches on the kind of active connection and, for mobile data, maps the
 * telephony code through NETWORK_TYPE_NAMES. Package lookups swallow NameNotFoundException and
 * return a default, and getMetaDataValue builds on getMetaData.
 */
package com.galdarix.uhome.uAnalytics.device;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.uhome.uAnalytics.model.AnalyticsConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceInfo {

	/**
	 * Indexed by the telephony network type code, so entry i is the name for code i; for example
	 * code 13 gives "LTE". getMobileNetworkType bounds-checks the index before it reads this
	 * array.
	 */
	private static String[] NETWORK_TYPE_NAMES = new String[] { "UNKNOWN",   //0
			"GPRS", // 1
			"EDGE",  //2
			"UMTS",  //3
			"CDMA", // 4 cdmaOne or CDMA IS95A/IS95B
			"EVDO_0", // 5 CDMA: Evolution-Data Optimized Rev. 0
			"EVDO_A", // 6 CDMA: Evolution-Data Optimized Rev. A
			"1xRTT",  //7 CDMA: 1 x RTT
			"HSDPA", // 8 GSM: High-Speed Downlink Packet Access
			"HSUPA",  //9 GSM: High-Speed Uplink Packet Access
			"HSPA", // 10 GSM: High-Speed Packet Access
			"iDen", 
			"EVDO_B",   //12
			"LTE",  //13
			"eHRPD", 
			"HSPA+", 
			"GSM", 
			"TD_SCDMA", 
			"IWLAN" //18  
	};

	/**
	 * Checks the permission for this app's own package only, by package name.
	 */
	public static boolean hasPermission(Context context, String permissionStr) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permissionStr, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getSdkVersion(Context context) {
		// Returns the empty string when the stored "u_sdk_ver" value is absent.
		return PreferenceStore.getInstance(context).getString("u_sdk_ver", "");
	}

	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		// Connectivity counts only when INTERNET is granted and an active network exists and
		// reports isAvailable(); every other path returns false and logs the cause in debug mode.
		if (hasPermission(context, android.Manifest.permission.INTERNET)) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if ((info != null) && info.isAvailable()) {
				isConnected = true;
			} else {
				if (AnalyticsConfig.debugMode) {
					com.galdarix.library.common.log.Logger.error("Network error");
				}
				isConnected = false;
			}
		} else {
			if (AnalyticsConfig.debugMode) {
				com.galdarix.library.common.log.Logger
						.error("lost----> android.permission.INTERNET");
			}
			isConnected = false;
		}
		return isConnected;
	}

	public static String getCurrentTime() {
		Date date = new Date();
		// A new formatter is built on each call and uses the device's default time zone; the text
		// is 23 characters with millisecond precision.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(date);
	}

	// 取设备的OSversion
	public static String getOsVersion(Context context) {
		String osVersion = "";
		// Reports the release string only when READ_PHONE_STATE is granted, and "UNKNOWN"
		// otherwise.
		if (hasPhoneStatePermission(context)) {
			osVersion = android.os.Build.VERSION.RELEASE;
			if (AnalyticsConfig.debugMode) {
				com.galdarix.library.common.log.Logger.debug(new StringBuilder()
						.append("android_Os_Verson:").append(osVersion)
						.toString());
			}
		} else {
			if (AnalyticsConfig.debugMode) {
				com.galdarix.library.common.log.Logger
						.error("android_osVersionOsVerson get failed");
			}
			osVersion = "UNKNOWN";
		}
		return osVersion;
	}

	public static boolean hasPhoneStatePermission(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static int getLocalReportPolicy(Context mContext) {
		PreferenceStore ps = PreferenceStore.getInstance(mContext);
		// Defaults to policy 1 when no value has been stored.
		return ps.getInt("local_report_policy", 1);
	}

	public static Boolean getLocalSetException(Context mContext) {
		PreferenceStore ps = PreferenceStore.getInstance(mContext);
		// Defaults to true when nothing is stored; the value is returned boxed.
		return ps.getBoolean("local_set_exception", true);
	}

	public static String getNetworkType(Context context) {
		String netType = "UNKNOWN";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			// Other types use the
			// platform's type name. With no active network the result stays "UNKNOWN".
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Mobile connections get a generation name from the telephony code rather than the
				// generic type name.
				netType = getMobileNetworkType(context);
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else {
				netType = info.getTypeName();
			}
		}
		return netType;
	}

	private static String getMobileNetworkType(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = manager.getNetworkType();
		// Codes that are negative or past the last entry, such as 20, fall through to "UNKNOWN"
		// instead of throwing ArrayIndexOutOfBoundsException.
		if ((networkType >= 0) && (networkType < NETWORK_TYPE_NAMES.length)) {
			return NETWORK_TYPE_NAMES[networkType];
		}
		return "UNKNOWN";
	}

	public static String stackTraceToString(Throwable t) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(bos);
		// The trace goes to an in-memory buffer and is encoded with the platform default charset.
		t.printStackTrace(writer);
		// Closing the writer flushes its buffered text into bos; without it toString could return
		// an empty or truncated trace.
		writer.close();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toString();
	}

	public static int getVersionCode(Context context, String packageName) {
		int versionCode = 0;
		// A null context gives 0, and so does a package the PackageManager cannot find.
		if (context != null) {
              PackageManager manager = context.getPackageManager();
              String pn = "";
              // A null or empty packageName means this app's own package.
              if (TextUtils.isEmpty(packageName)) {
            	  pn = context.getPackageName();
              }else {
            	  pn = packageName;
              }
              try
              {
                    PackageInfo info = manager.getPackageInfo(pn, 0);
                    versionCode = info.versionCode;
              } catch (PackageManager.NameNotFoundException e) {
            	  
              }       
		}
		return versionCode;
	}

	public static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		// Returns null when context is null or GET_TASKS is not granted.
		if (context == null)
			return topActivityClassName;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (hasPermission(context, android.Manifest.permission.GET_TASKS)) {
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1);
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			// getShortClassName drops the package prefix when the class is inside it, giving for
			// example ".MainActivity".
			topActivityClassName = topActivity.getShortClassName();// 类名
		}
		return topActivityClassName;
	}
	
	public static String getVersionName(Context context, String packageName) { 
		// "0.0.0" is returned only when the package is not found.
		String version = "0.0.0";
		PackageManager pm = context.getPackageManager(); 
		try { 
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { 
		} 
		return version;
	}

	/**
	 * Returns null when this package cannot be resolved or declares no meta-data.
	 */
	public static Bundle getMetaData(Context context) {
		PackageManager pm = context.getPackageManager();
		Bundle metaData = null;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			metaData = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return metaData;
	}

	public static String getMetaDataValue(Context context, String name) {
		String resultData = "";
		Bundle metaData = getMetaData(context);
		if (null != metaData) {
			Object value = metaData.get(name);
			// Concatenation turns a missing key into the text "null" and a non-string value into
			// its text, so an integer entry 123 becomes "123".
			resultData = value + "";
		}
		return resultData;
	}
}
