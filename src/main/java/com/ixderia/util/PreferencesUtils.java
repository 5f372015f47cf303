/*
 * Static wrappers over one private SharedPreferences file: every getter and setter opens the same
 * named file from the given context. Setters write through commit, so the value is stored by the
 * time the call returns.
 */
package com.ixderia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys live in one preferences file.
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "gradewine";

	/**
	 * Looked up on each call; the platform returns the same object for the same name within a
	 * process.
	 */
	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when the key is absent. */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return get(context).getString(key, defaultValue);
	}

	/**
	 * commit blocks until the write is stored, and its boolean result is ignored here.
	 */
	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	/** The stored value, or false when the key is absent. */
	public static boolean getBoolean(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
