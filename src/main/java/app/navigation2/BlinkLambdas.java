/*
 * Keeps one composable lambda with key 1021717533 and NavDestinations.CategoriesScreen as its
 * block, tracked set to false.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instance.
 */
public abstract class BlinkLambdas {

    public static final ComposableLambda blinkLambda =
            ComposableLambdaKt.composableLambdaInstance(1021717533, false, NavDestinations.CategoriesScreen);
}
