/*
 * Stores the arguments of a CollapsingTopBar call, so the same call can be replayed when the
 * composer invokes this body again. On each invocation, the first argument is used as the composer
 * and the captured values are forwarded in their original order.
 */
package app.ui.render;

import composition.m_2;
import composition.x_2;
import app.ui.common.UiHelpers;
import j1.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import x0.q8_2;

/**
 * Recomposition body that calls {@link UiHelpers#CollapsingTopBar} again with the captured
 * arguments and fixed changed-flags.
 */
public final class BorderForwardingContent implements Function2 {

    public final b_2 background;
    public final b_2 foreground;
    public final b_2 border;
    /**
     * Kept as a raw long and passed through unchanged, never read here.
     */
    public final long color;
    public final float width;
    public final q8_2 typography;

    public BorderForwardingContent(b_2 background, b_2 foreground,
                                    b_2 border, long color, float width,
                                    q8_2 typography, int flags) {
        this.background = background;
        this.foreground = foreground;
        this.border = border;
        this.color = color;
        this.width = width;
        this.typography = typography;
    }

    @Override
    public final Object invoke(Object composerO, Object flagsO) {
        // The first argument must be the composer, or the cast throws a ClassCastException.
        m_2 composer = (m_2) composerO;
        // The changed-flags value comes from the constant 55 through x_2.J. Every replay therefore
        // passes the same flags, whatever the second argument holds.
        int updateChangedFlags = x_2.J(55);
        // The argument order must match CollapsingTopBar's parameters exactly, because the three
        // b_2 values share one type and the compiler cannot catch a swap between them.
        UiHelpers.CollapsingTopBar(background, foreground, border, color, width,
                typography, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
