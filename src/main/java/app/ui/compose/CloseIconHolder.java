/*
 * Exposes one shared, untracked composable lambda whose body is IconContentLambda.closeIconLambda,
 * which paints the ic_x drawable.
 */
package app.ui.compose;

public abstract class CloseIconHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1011507313, false, IconContentLambda.closeIconLambda);
}
