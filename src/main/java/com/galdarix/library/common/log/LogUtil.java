/*
 * Thin static wrappers over android.util.Log that write every level under one fixed tag, so all of
 * the library's lines can be filtered together.
 */
package com.galdarix.library.common.log;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "uAnalytics";

    /**
     * Analytics sets it from its version string when it prepares.
     */
    public static String sdkVersion = "";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String format, Object... args) {
        // String.format throws if the pattern and the arguments don't match, before anything is
        // logged.
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
