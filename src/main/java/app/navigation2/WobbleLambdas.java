/*
 * Keeps one composable lambda with key 914071781 and NavDestinations.MessagesScreen as its block,
 * tracked set to false.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instance.
 */
public abstract class WobbleLambdas {

    public static final ComposableLambda wobbleLambda =
            ComposableLambdaKt.composableLambdaInstance(914071781, false, NavDestinations.MessagesScreen);
}
