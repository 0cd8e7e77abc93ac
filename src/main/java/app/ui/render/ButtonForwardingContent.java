/*
 * Captures the arguments of a DialogCard call so the composer can run it again. The caller's
 * changed flags are kept with the lowest bit forced on, and the separate modifierFlags value is
 * forwarded unchanged as the last argument.
 */
package app.ui.render;

import composition.m_2;
import composition.x_2;
import app.ui.components.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition body that calls {@link ComposeHelpers#DialogCard} again with the captured
 * arguments.
 */
public final class ButtonForwardingContent implements Function2 {

    public final String label;
    public final String icon;
    public final int style;
    public final String contentDescription;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * The changed flags from the first call, which are adjusted before each replay.
     */
    public final int flags;
    /**
     * The second flag word is passed through untouched, unlike flags.
     */
    public final int modifierFlags;

    public ButtonForwardingContent(String label, String icon, int style,
                                   String contentDescription, Function0 onClick,
                                   Function0 onLongClick, int flags, int modifierFlags) {
        this.label = label;
        this.icon = icon;
        this.style = style;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerO, Object flagsO) {
        m_2 composer = (m_2) composerO;
        // ORing with 1 sets only the lowest bit. For example, flags 6 becomes 7, and flags 7 stays
        // 7.
        int updateChangedFlags = x_2.J(flags | 1);
        // Label, icon and contentDescription are all strings, so a swap between them would compile
        // silently. Keep this order identical to DialogCard's parameters.
        ComposeHelpers.DialogCard(label, icon, style, contentDescription,
                onClick, onLongClick, composer, updateChangedFlags, modifierFlags);
        return Unit.INSTANCE;
    }
}
