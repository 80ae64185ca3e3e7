/*
 * Logs debug lines under the tag "word" after running the message through String.format, so a
 * literal '%' must be written as "%%".
 */
package com.fenvolio.android.word.util;

import android.util.Log;

/**
 * Debug logging with String.format arguments, under one tag.
 */
public class Ln {

	private static final String TAG = "word";

	public static void d(Object message, Object... args) {
		Log.d(TAG, String.format(String.valueOf(message), args));
	}

	public static void d(Throwable t, Object message, Object... args) {
		Log.d(TAG, String.format(String.valueOf(message), args), t);
	}
}
