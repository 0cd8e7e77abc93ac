/*
 * Holds four composable lambdas, each created once at class initialisation by
 * composableLambdaInstance. Each has its own integer key, tracked set to false, and a
 * NavDestinations value as its block.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instances.
 */
public abstract class TapLambdas {

    /**
     * Static final, so every reader shares this single instance.
     */
    public static final ComposableLambda tapLambda =
            ComposableLambdaKt.composableLambdaInstance(-1602968899, false, NavDestinations.PlaylistScreen);

    public static final ComposableLambda longPressLambda =
            ComposableLambdaKt.composableLambdaInstance(98750118, false, NavDestinations.BlockedVersion);

    public static final ComposableLambda dragLambda =
            ComposableLambdaKt.composableLambdaInstance(1180558405, false, NavDestinations.DownloadsScreen);

    public static final ComposableLambda releaseLambda =
            ComposableLambdaKt.composableLambdaInstance(-2032600604, false, NavDestinations.LibraryScreen);
}
