/*
 * Creates one Compose lambda instance when the class loads, wrapping ExpressDetailContent.DEFAULT
 * under a fixed key with tracking off. All callers share that one instance.
 */
package app.express2;

public abstract class DefaultStateHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda defaultState;

    static {
        ExpressDetailContent expressContent = ExpressDetailContent.DEFAULT;
        defaultState = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(490922524, false, expressContent);
    }
}
