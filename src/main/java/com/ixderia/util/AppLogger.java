/*
 * Logs every message at error level under one fixed tag.
 */
package com.ixderia.util;

import android.util.Log;

public class AppLogger {
	private static final String TAG = "Gradewine";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
