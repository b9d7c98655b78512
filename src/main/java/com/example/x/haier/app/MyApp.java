/*
 * Application subclass that keeps a static application context and configures and starts the
 * analytics client at process start. It also exposes shared static settings and a helper that
 * detects an on-screen navigation bar by comparing the real display size with the usable one.
 */
package com.example.x.haier.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.dorrobex.sdk.analytics.Options;

public class MyApp extends MultiDexApplication {

    private static Context context;
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String clientType = "2";
    public static int sever_page_tab = 0;
    public static String currentUrl = "";
    public static String storeUuid = "haili";
    public static String clientId = "aftersale";
    public static String client_secret = "YOUR_CLIENT_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 埋点统计
        final Options options = new Options();
        options.setAppId(APP_ID);
        options.setAppKey(APP_KEY);
        options.setMamHost(MAM_HOST);
        options.setCollectHost(COLLECT_HOST);
        // The returned status string is ignored, so if the options were incomplete no client
        // exists and a later AnalyticsClient.get() throws; only the four required fields are set,
        // leaving network and tracking settings at DefaultSdkConfig's values.
        AnalyticsClient.initialize(this, options);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    static final String APP_ID = "YOUR_ANALYTICS_APP_ID";
    static final String APP_KEY = "YOUR_ANALYTICS_APP_KEY";
    static final String MAM_HOST = "https://mcloud.brandnet.example";
    static final String COLLECT_HOST = "http://mcloud.brandnet.example";

    public static boolean navigationBarExist(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Below API 17 getRealMetrics is not called, so the real sizes stay 0, both differences
        // are negative and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // True when the full screen exceeds the usable area on either axis; e.g. a real size of
        // 1080x2340 against a usable 1080x2208 leaves 132 px and gives true.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    public static boolean isTest = true;
    public static String ditchId = "2";

}
