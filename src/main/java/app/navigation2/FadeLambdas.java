/*
 * Holds two composable lambdas made once by composableLambdaInstance with distinct keys and
 * tracked false. Their blocks are NavDestinations.HomeScreen and NavDestinations.SettingsScreen.
 */
package app.navigation2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/*
 * Cached composable lambda instances.
 */
public abstract class FadeLambdas {

    public static final ComposableLambda fadeInLambda =
            ComposableLambdaKt.composableLambdaInstance(-1397370435, false, NavDestinations.HomeScreen);

    public static final ComposableLambda fadeOutLambda =
            ComposableLambdaKt.composableLambdaInstance(423556774, false, NavDestinations.SettingsScreen);
}
