/*
 * Process-wide wrapper around the "apicloud_sdk_analytics" shared preferences, the same file
 * DeviceIdUtil stores the device id in, offering boolean reads, writes and key checks. init
 * creates one editor that is reused for every write, and each putBoolean commits at once.
 */
package com.a.b.a.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Preference store.
 * 
 */
public class PreferenceStore {
	/**
	 * MODE_MULTI_PROCESS from Honeycomb on, MODE_PRIVATE on earlier releases; DeviceIdUtil opens
	 * the shared file with this same mode.
	 */
	public static int preferenceMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
										Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;

	private static PreferenceStore instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private PreferenceStore(Context context) {
		init(context);
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	private void commit() {
		editor.commit();
	}

	private void init(Context context) {

		preferences = context.getSharedPreferences("apicloud_sdk_analytics", preferenceMode);
		editor = preferences.edit();
	}

}
