package com.evsanor.dravino.android.core.utils;

import android.app.PendingIntent;
import android.os.Build;

/**
 * The mutability flag the kit's pending intents carry: Android 6 and later take FLAG_IMMUTABLE,
 * Android 12 and later need FLAG_MUTABLE where the intent is filled in later (the media session).
 * Kotlin callers read the flags as fields or through getImmutableFlag().
 */
public final class PendingIntentUtils {

    public static final int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    public static final int mutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;

    private PendingIntentUtils() {
    }

    public static int getImmutableFlag() {
        return immutableFlag;
    }
}
