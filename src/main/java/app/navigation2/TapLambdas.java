package app.navigation2;

import j1.b_2;

/*
 * Cached composable lambda instances.
 */
public abstract class TapLambdas {

    /**
     * Static finals, built once and shared. The third argument fixes which destination each lambda
     * belongs to.
     */
    public static final b_2 tapLambda =
            new b_2(false, -1602968899, NavDestinations.PlaylistScreen);

    public static final b_2 longPressLambda =
            new b_2(false, 98750118, NavDestinations.BlockedVersion);

    public static final b_2 dragLambda =
            new b_2(false, 1180558405, NavDestinations.DownloadsScreen);

    public static final b_2 releaseLambda =
            new b_2(false, -2032600604, NavDestinations.LibraryScreen);
}
