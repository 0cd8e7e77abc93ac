/*
 * Holds one composable lambda instance wrapping the fading container content, created once at
 * class initialization and shared.
 */
package app.webview;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ThemeDefaults {
    public static final ComposableLambda defaults = ComposableLambdaKt.composableLambdaInstance(-1500386048, false, FadingContainerContentKt.getFadingContainerContent());
}
