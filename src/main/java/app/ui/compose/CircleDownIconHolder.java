/*
 * Exposes one shared, untracked composable lambda whose body is
 * IconContentLambda.circleDownIconLambda, which paints the ic_circle_down drawable.
 */
package app.ui.compose;

public abstract class CircleDownIconHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(804100394, false, IconContentLambda.circleDownIconLambda);
}
