/*
 * Passes tagged messages straight to Android's Log at debug, error or info level.
 */
package com.alrelor.api.internal;

import android.util.Log;

public final class GSLogger {

	public static void debug(String LOG_TAG, String msg) {
		Log.d(LOG_TAG, msg);

	}

	public static void error(String LOG_TAG, String msg) {
		Log.e(LOG_TAG, msg);
	}

	public static void info(String LOG_TAG, String msg) {
		Log.i(LOG_TAG, msg);
	}
}
