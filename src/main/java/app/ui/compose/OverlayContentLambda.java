/*
 * Captures the arguments of DetailScreens.OverlayContent, an enabled flag, text and start and end
 * floats, so the call can be replayed on a new composer.
 */
package app.ui.compose;

import composition.Composer;
import composition.x_2;

import app.ui.detail.DetailScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayContentLambda implements Function2 {
    public final float endValue;
    public final boolean enabled;
    public final String text;
    public final float startValue;

    public OverlayContentLambda(boolean enabled, String text, float startValue, float endValue, int i) {
        this.enabled = enabled;
        this.text = text;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The flags come from a fixed 1 through x_2.J; the integer passed to invoke is unboxed but
        // not forwarded.
        int changed = x_2.J(1);
        float start = this.startValue;
        float end = this.endValue;
        DetailScreens.OverlayContent(this.enabled, this.text, start, end, composer, changed);
        return Unit.INSTANCE;
    }
}
