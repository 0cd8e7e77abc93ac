/*
 * Creates four composable lambdas at class load, each with its own fixed group key; only the first
 * two are kept in public fields.
 */
package app.ads5;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ThemeTokens {
    public static final ComposableLambda primaryStyle = ComposableLambdaKt.composableLambdaInstance(-1710198595, false, StepperSlotLambda.EMPTY_CONTENT);
    public static final ComposableLambda secondaryStyle = ComposableLambdaKt.composableLambdaInstance(1793017697, false, StepperSlotLambda.ITEM_CONTENT);

    // These two lambdas are built but never stored.
    static {
        // The false argument marks each lambda as untracked, the same as for the two public fields
        // above.
        ComposableLambdaKt.composableLambdaInstance(-2102079081, false, StepperSlotLambda.EMPTY_ITEM_CONTENT);
        ComposableLambdaKt.composableLambdaInstance(181152315, false, StepperSlotLambda.ITEM_CONTENT_ALT);
    }
}
