/*
 * Shared typed key-value store over one private SharedPreferences file. Every put opens its own
 * editor and commits it, so each call is a separate synchronous write. The getters return the
 * default when a key is absent.
 */
package com.galdarix.uhome.uAnalytics.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计sdk的本地配置
 */
public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences("u_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived instance from holding an activity.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        // Reading a key stored under another type throws ClassCastException, so each key must keep
        // one type.
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
