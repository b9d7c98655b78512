/*
 * Unlike JPush's own calls, which set debug logging and start its push service, both methods here
 * ignore their arguments.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's entry point. There is no push service on this host: the
 * calls do nothing; no message ever arrives.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
