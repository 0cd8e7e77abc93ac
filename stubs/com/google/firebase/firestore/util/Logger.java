// Stand-in for Cloud Firestore's com.google.firebase.firestore.util.Logger (firebase-firestore, not served): debug and warning logs under "Firestore".
package com.google.firebase.firestore.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Firestore";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String toLog, Object... values) {
        if (isDebugEnabled()) Log.d(TAG, tag + ": " + String.format(toLog, values));
    }

    public static void warn(String tag, String toLog, Object... values) {
        Log.w(TAG, tag + ": " + String.format(toLog, values));
    }
}
