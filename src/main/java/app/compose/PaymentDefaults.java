/*
 * Wraps the LazyItemContent singleton in one shared, untracked ComposableLambda created once when
 * the class loads, so every caller gets the same instance.
 */
package app.compose;

public abstract class PaymentDefaults {

    public static final androidx.compose.runtime.internal.ComposableLambda options = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1505008432, false, LazyItemContent.INSTANCE
    );
}
