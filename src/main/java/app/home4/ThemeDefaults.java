/*
 * Builds one composable lambda around the LesTitleContent singleton while the class initializes.
 */
package app.home4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the composable lambda built around {@link LesTitleContent}.
 */
public abstract class ThemeDefaults {

    public static final ComposableLambda defaultValue;

    static {
        LesTitleContent lesTitleContent = LesTitleContent.INSTANCE;

        // The fixed integer key keeps the lambda's identity stable, and false creates it
        // untracked.
        defaultValue = ComposableLambdaKt.composableLambdaInstance(1467441303, false, lesTitleContent);
    }
}
