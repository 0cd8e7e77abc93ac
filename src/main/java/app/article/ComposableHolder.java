/*
 * Holds one shared ComposableLambda around FadingContainerContent.instance, created once when the
 * class loads so every caller reuses the same instance.
 */
package app.article;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableHolder {
    public static final ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(-300393281, false, FadingContainerContent.instance);
}
