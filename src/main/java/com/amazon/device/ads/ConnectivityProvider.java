/*
 * Eager singleton that holds the system ConnectivityManager, read from AppContext.context when the
 * class initialises, so that context must already be set.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityProvider {
  public static final ConnectivityProvider INSTANCE = new ConnectivityProvider();

  public final ConnectivityManager connectivityManager;

  public ConnectivityProvider() {
    connectivityManager =
        (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
