/*
 * Gathers package, version and screen details into one process-wide instance, and holds
 * update-dialog texts chosen by locale. The static block sets the texts once at class load:
 * Chinese strings when the default language starts with "zh", English ones otherwise. The first
 * getInstance(Context, SdkConfig) call builds the instance and runs init against the package
 * manager. Later calls ignore their arguments. The no-argument getInstance throws
 * IllegalAccessError until that first call has happened.
 */
package com.a.b.a.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Provide all the information about device and app.
 * 
 */
public final class DeviceAppInfo {
	// attributes
	public String deviceModel = !SdkUtils.isEmpty(Build.DEVICE) ? Build.DEVICE : "unknown";
	public String osVersion = Build.VERSION.RELEASE;
	public String osName = "android";
	public String appVersion;
	public String uzVersion;
	public DisplayMetrics displayMetrics;
	public ApplicationInfo applicationInfo;
	public PackageInfo packageInfo;
	/**
	 * Label of the application, loaded through the package manager.
	 */
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;

	public int screenHeight;
	public int screenWidth;

	public static String incrementPackageLabel;
	public static String updateMessage;
	public static String updateButton;
	public static String installButton;
	public static String rebootButton;
	public static String cancelButton;
	public static String okButton;
	public static String alertTitle;
	public static String newVersionMessage;
	public static String forceUpdateLabel;
	public static String forceExitLabel;
	public static String updateInfoTitle;
	public static String latestVersionLabel;
	public static String updateDescriptionLabel;
	public static String releaseTimeLabel;
	public static String downloadInstallPackageLabel;
	public static String downloadIncPackageLabel;
	public static String downloadSuccessLabel;
	public static String downloadFailedLabel;
	public static String forceUpdateMessage;
	public static String incpkgSuccessMessage;
	public static String rebootSuccessMessage;

	static {
		String lang = Locale.getDefault().getLanguage().toLowerCase();
		// Both branches assign all twenty-two text fields, so none is left null. A later change of
		// locale does not refresh them.
		boolean isZh = lang.startsWith("zh");
		if (isZh) {
			updateMessage = "您有新的更新包";
			incrementPackageLabel = "增量更新";
			updateButton = "立即更新";
			installButton = "立即安装";
			rebootButton = "立即重启";
			cancelButton = "取消";
			okButton = "确定";
			alertTitle = "提示消息";
			newVersionMessage = "有新版本啦！";
			forceUpdateLabel = "强制更新";
			forceExitLabel = "强制关闭";
			updateInfoTitle = "更新提示";
			latestVersionLabel = "最新版本";
			updateDescriptionLabel = "更新描述";
			releaseTimeLabel = "发布时间";
			downloadInstallPackageLabel = "下载安装包";
			downloadIncPackageLabel = "下载更新包";
			downloadSuccessLabel = "下载成功";
			downloadFailedLabel = "下载失败";
			forceUpdateMessage = "强制更新版本，必须安装新的版本才能继续使用";
			incpkgSuccessMessage = "更新包下载成功，将在下次启动应用时起作用";
			rebootSuccessMessage = "更新成功！重启应用生效。";
		} else {
			updateMessage = "You have a update package";
			incrementPackageLabel = "Increment package";
			updateButton = "Update";
			installButton = "Install";
			cancelButton = "Cancel";
			okButton = "Ok";
			alertTitle = "alert";
			newVersionMessage = "You got a new version！";
			forceUpdateLabel = "Force Update";
			forceExitLabel = "Force Exit";
			rebootButton = "Reboot";
			updateInfoTitle = "Update Info";
			latestVersionLabel = "Latest version";
			updateDescriptionLabel = "Update description";
			releaseTimeLabel = "Release time";
			downloadInstallPackageLabel = "Download package";
			downloadIncPackageLabel = "Download inc package";
			downloadSuccessLabel = "Download success";
			downloadFailedLabel = "Download failed";
			forceUpdateMessage = "Under force update, You must install this new version";
			incpkgSuccessMessage = "Success!It will be work on next time.";
			rebootSuccessMessage = "Success!You must reboot app for work.";
		}
	}

	/**
	 * Hide the default constructor.
	 */
	private DeviceAppInfo(Context context, SdkConfig config) {
		// config must be assigned before init runs, because init reads config.isLoader().
		this.config = config;
		init(context);
	}

	/**
	 * Create single instance of the class DeviceAppInfo.
	 */
	public static DeviceAppInfo getInstance(Context context, SdkConfig config) {
		if (instance == null) {
			instance = new DeviceAppInfo(context, config);
		}
		return instance;
	}

	public static DeviceAppInfo getInstance() {
		if (instance == null) throw new IllegalAccessError("DeviceAndAppInfo is not initialize");
		return instance;
	}

	/**
	 * Initialize the package, screen and version attributes.
	 */
	private void init(Context context) {
		// Read before the try block, so a package-manager failure still leaves displayMetrics set.
		// screenHeight and screenWidth are copied inside the try, so in that case they stay 0.
		displayMetrics = context.getResources().getDisplayMetrics();

		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		int flags = 22991;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
			applicationInfo = pm.getApplicationInfo(packageName, flags);
			// versionName and appVersion both start as the package's versionName; in loader mode
			// only versionName is replaced, below.
			versionName = packageInfo.versionName;
			appName = applicationInfo.loadLabel(pm).toString();
			versionCode = packageInfo.versionCode;
			appVersion = packageInfo.versionName;
			this.packageName = packageInfo.packageName;
			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;

			Bundle bundle = applicationInfo.metaData;
			// uzVersion stays null when the manifest has no meta-data bundle; the "1.2.0" default
			// applies only when a bundle exists without a uz_version entry.
			if (bundle != null) {
				uzVersion = bundle.getString("uz_version");
				if (uzVersion == null) {
					uzVersion = "1.2.0";
				}
			}

			if (config.isLoader()) {
				versionName = config.getApploaderVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the meta-data string for name, or null on any exception, such as a missing metaData
	 * bundle or applicationInfo left null by a failed init. An empty or null name selects one of
	 * two fixed keys: the first if the bundle contains it, otherwise the second.
	 */
	public String getMetaData(String name) {
		String data = null;
		try {
			Bundle bundle = applicationInfo.metaData;
			if (SdkUtils.isEmpty(name)) {
				String defaultKey = SdkUtils.decode("VERfQ0hBTk5FTF9JRA==");
				if (bundle.containsKey(defaultKey)) {
					name = defaultKey;
				} else {
					name = SdkUtils.decode("QVBJQ0xPVURfQ0hBTk5FTA==");
				}
			}
			data = bundle.getString(name);
		} catch (Exception e) {

		}
		return data;
	}

	/**
	 * Assigned once by the first getInstance(Context, SdkConfig) call and never reset.
	 */
	private static DeviceAppInfo instance;
	private SdkConfig config;
}
