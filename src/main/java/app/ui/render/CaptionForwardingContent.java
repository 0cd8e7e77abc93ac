/*
 * Captures the arguments of a DetailCard call so the composer can invoke it again. On each replay,
 * the first argument is treated as the composer and the stored flags are forwarded with their
 * lowest bit set.
 */
package app.ui.render;

import composition.m_2;
import composition.x_2;
import detail.DetailScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.context.o_2;

/**
 * Recomposition body that calls {@link DetailScreens#DetailCard} again with the captured
 * arguments.
 */
public final class CaptionForwardingContent implements Function2 {

    public final String title;
    public final o_2 style;
    public final String subtitle;
    public final String caption;
    public final long color;
    public final Function0 onClick;
    public final Function0 onDismiss;
    /**
     * The changed flags from the original call, which are reused on every replay.
     */
    public final int flags;

    public CaptionForwardingContent(String title, o_2 style,
                                     String subtitle, String caption,
                                     long color, Function0 onClick,
                                     Function0 onDismiss, int flags) {
        this.title = title;
        this.style = style;
        this.subtitle = subtitle;
        this.caption = caption;
        this.color = color;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerO, Object flagsO) {
        // The composer arrives as the first argument, and a different type throws a
        // ClassCastException here.
        m_2 composer = (m_2) composerO;
        // ORing with 1 sets the lowest bit and leaves the rest alone. For example, flags 4 becomes
        // 5.
        int updateChangedFlags = x_2.J(flags | 1);
        // Title, subtitle and caption are all strings, and onClick and onDismiss share a type, so
        // swapped positions would compile unnoticed. The order must follow DetailCard's
        // parameters.
        DetailScreens.DetailCard(title, style, subtitle, caption, color,
                onClick, onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
