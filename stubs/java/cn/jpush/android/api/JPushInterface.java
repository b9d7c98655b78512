package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push service's entry point. There is no push service on this host:
 * init only notes that it was asked for; no message ever arrives.
 */
public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.i("JPush", "init " + context.getPackageName() + ": no push service on this host");
        }
    }
}
