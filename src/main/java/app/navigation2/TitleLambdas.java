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
public abstract class TitleLambdas {

    public static final ComposableLambda titleLambda =
            ComposableLambdaKt.composableLambdaInstance(-730323632, false, NavDestinations.NewsDetail);

    public static final ComposableLambda subtitleLambda =
            ComposableLambdaKt.composableLambdaInstance(-1249615919, false, NavDestinations.VideoPlayer);
}
