package com.amazon.device.ads;

import android.content.Context;

/**
 * The application context the ad classes of this package read (ConnectivityProvider takes its
 * ConnectivityManager from it); it must be set before they are first used.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
