/*
 * Builds two shared composable lambdas once, when the class loads, each from its own fixed group
 * key and a ColorKey content block.
 */
package app.ads5;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ColorTokens {
    public static final ComposableLambda errorStyle = ComposableLambdaKt.composableLambdaInstance(-949263391, false, ColorKey.ERROR_CONTENT);
    public static final ComposableLambda onSurfaceStyle = ComposableLambdaKt.composableLambdaInstance(-12134951, false, ColorKey.ON_SURFACE_CONTENT);
}
