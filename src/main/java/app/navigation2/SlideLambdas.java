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
public abstract class SlideLambdas {

    /**
     * Static final, so every reader shares this single instance.
     */
    public static final ComposableLambda slideLeftLambda =
            ComposableLambdaKt.composableLambdaInstance(-610536133, false, NavDestinations.LoginScreen);

    public static final ComposableLambda slideRightLambda =
            ComposableLambdaKt.composableLambdaInstance(-76531534, false, NavDestinations.FillSpacer);

    public static final ComposableLambda slideUpLambda =
            ComposableLambdaKt.composableLambdaInstance(1820447924, false, NavDestinations.OnboardingScreen);
}
