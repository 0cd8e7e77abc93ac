/*
 * Holds four composable lambdas, each built once at class initialisation by
 * composableLambdaInstance. Each has its own integer key, tracked set to false, and a
 * NavDestinations value as its block.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instances.
 */
public abstract class ElevateLambdas {

    /**
     * Static final, so every reader shares this single instance.
     */
    public static final ComposableLambda elevateLambda =
            ComposableLambdaKt.composableLambdaInstance(163846685, false, NavDestinations.FeedScreen);

    public static final ComposableLambda collapseLambda =
            ComposableLambdaKt.composableLambdaInstance(1984773894, false, NavDestinations.InboxScreen);

    public static final ComposableLambda expandLambda =
            ComposableLambdaKt.composableLambdaInstance(1051419557, false, NavDestinations.NotificationsScreen);

    public static final ComposableLambda reverseLambda =
            ComposableLambdaKt.composableLambdaInstance(118065220, false, NavDestinations.FavoritesScreen);
}
