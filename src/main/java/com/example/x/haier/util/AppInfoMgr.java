/*
 * Supplies app-wide info from one eagerly created instance: the installed version name, looked up
 * through PackageManager, and the access token, read from the private "first_share" preferences.
 */
package com.example.x.haier.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.example.x.haier.app.MyApp;

/**
 * 应用信息：版本名、登录后保存的 access_token
 */
public class AppInfoMgr {

    private static AppInfoMgr mInstance = new AppInfoMgr();

    public static AppInfoMgr getInstance() {
        return mInstance;
    }

    public String getVersionName(Context context) {
        // Falls back to an empty string when the package lookup throws NameNotFoundException.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAppToken() {
        // Gives an empty string when no token has been stored yet.
        return MyApp.getContext().getSharedPreferences("first_share", Context.MODE_PRIVATE)
                .getString("access_token", "");
    }
}
