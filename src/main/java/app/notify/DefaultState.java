/*
 * Keeps one composable lambda, built once at class initialization, that wraps
 * EpFadingContainerLambda.INSTANCE.
 */
package app.notify;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DefaultState {
    public static final ComposableLambda defaultState = ComposableLambdaKt.composableLambdaInstance(-388973819, false, EpFadingContainerLambda.INSTANCE);
}
