/*
 * Holds two composable lambdas created once at class initialisation with distinct keys, tracked
 * false, and NavDestinations blocks.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instances.
 */
public abstract class SwipeLambdas {

    public static final ComposableLambda swipeLambda =
            ComposableLambdaKt.composableLambdaInstance(-773585103, false, NavDestinations.ProfileScreen);

    public static final ComposableLambda dismissLambda =
            ComposableLambdaKt.composableLambdaInstance(-1804149542, false, NavDestinations.SearchScreen);
}
