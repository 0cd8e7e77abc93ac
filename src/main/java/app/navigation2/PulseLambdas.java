/*
 * Holds three composable lambdas, each created once at class initialisation with its own key,
 * tracked false, and a NavDestinations block.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instances.
 */
public abstract class PulseLambdas {

    /**
     * Static final, so all readers share this instance.
     */
    public static final ComposableLambda pulseLambda =
            ComposableLambdaKt.composableLambdaInstance(2110716319, false, NavDestinations.MenuScreen);

    public static final ComposableLambda bounceLambda =
            ComposableLambdaKt.composableLambdaInstance(628689864, false, NavDestinations.CartScreen);

    public static final ComposableLambda spinLambda =
            ComposableLambdaKt.composableLambdaInstance(-357892825, false, NavDestinations.WebPage);
}
