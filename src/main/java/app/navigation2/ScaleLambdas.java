/*
 * Keeps one composable lambda with key -807800647 and NavDestinations.AccountScreen as its block,
 * tracked set to false.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instance.
 */
public abstract class ScaleLambdas {

    public static final ComposableLambda scaleLambda =
            ComposableLambdaKt.composableLambdaInstance(-807800647, false, NavDestinations.AccountScreen);
}
