/*
 * Writes info messages under tag ">>>" only while MyApp.isTest is true.
 */
package com.example.x.haier.util;

import android.util.Log;

import com.example.x.haier.app.MyApp;

public class LogUtil {

	public static void log( String msg ) {
		if (MyApp.isTest) {
			Log.i(">>>", msg);
		}
	}
}
