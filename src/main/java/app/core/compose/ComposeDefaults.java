/*
 * Holds one composable lambda, built once when the class loads, around
 * FadingContainerContent.INSTANCE.
 */
package app.core.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeDefaults {
    public static final ComposableLambda defaultStyle;

    static {
        FadingContainerContent fadingContainerContent = FadingContainerContent.INSTANCE;
        // The integer is the lambda's fixed key. false is passed as the tracked flag.
        defaultStyle = ComposableLambdaKt.composableLambdaInstance(1758267843, false, fadingContainerContent);
    }
}
