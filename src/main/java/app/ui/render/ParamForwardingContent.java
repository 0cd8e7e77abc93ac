package app.ui.render;

import composition.m_2;
import composition.x_2;
import app.ui.common3.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.context.r;

/**
 * Recomposition body that calls {@link AppUtils#renderClickableText} again with the captured
 * arguments.
 */
public final class ParamForwardingContent implements Function2 {

    /**
     * These are captured once. Every invoke passes these same values, however often it runs.
     */
    public final long primary;
    public final long secondary;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final r shape;
    public final Function0 onClick;

    public ParamForwardingContent(long primary, long secondary, String title,
                                  String subtitle, boolean enabled, r shape,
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
        m_2 composer = (m_2) composerO;
        // The changed-flags value always comes from the constant 24577. flagsO is never read.
        AppUtils.renderClickableText(
                primary, secondary, title, subtitle,
                enabled, shape, onClick, composer,
                x_2.J(24577));
        return Unit.INSTANCE;
    }
}
