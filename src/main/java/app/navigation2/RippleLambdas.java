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
public abstract class RippleLambdas {

    public static final ComposableLambda rippleLambda =
            ComposableLambdaKt.composableLambdaInstance(265083382, false, NavDestinations.ExploreScreen);

    public static final ComposableLambda hoverLambda =
            ComposableLambdaKt.composableLambdaInstance(-853887059, false, NavDestinations.CheckoutScreen);
}
