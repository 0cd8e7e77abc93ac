/*
 * Captures the arguments of a renderClickableText call so the composer can run it again. It uses
 * the androidx Composer type directly and derives its changed flags from a fixed constant through
 * Compose's updateChangedFlags.
 */
package app.ui.render;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.common3.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

/**
 * Recomposition body that calls {@link AppUtils#renderClickableText} again with the captured
 * arguments.
 */
public final class ParamForwardingContent implements Function2 {

    /**
     * Primary and secondary are both raw longs with the same type, so their order is easy to swap
     * unnoticed.
     */
    public final long primary;
    public final long secondary;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final Modifier shape;
    public final Function0 onClick;

    public ParamForwardingContent(long primary, long secondary, String title,
                                  String subtitle, boolean enabled, Modifier shape,
                                  Function0 onClick, int flags) {
        this.primary = primary;
        this.secondary = secondary;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.shape = shape;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerO, Object flagsO) {
        // The cast targets androidx Composer, so this body only works when invoked with that
        // composer type.
        Composer composer = (Composer) composerO;
        AppUtils.renderClickableText(
                primary, secondary, title, subtitle,
                enabled, shape, onClick, composer,
                RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
