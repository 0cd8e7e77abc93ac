package app.ads5;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * One shared b_2 wrapping SURFACE_CONTENT, created once when the class loads.
 */
public abstract class ShapeTokens {
    public static final ComposableLambda surfaceStyle = ComposableLambdaKt.composableLambdaInstance(-1399146971, false, ColorKey.SURFACE_CONTENT);
}
