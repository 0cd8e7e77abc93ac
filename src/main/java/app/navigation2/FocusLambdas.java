/*
 * Keeps one composable lambda with key -363149403 and NavDestinations.TrendingScreen as its block,
 * tracked set to false.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instance.
 */
public abstract class FocusLambdas {

    public static final ComposableLambda focusLambda =
            ComposableLambdaKt.composableLambdaInstance(-363149403, false, NavDestinations.TrendingScreen);
}
