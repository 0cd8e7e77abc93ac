/*
 * Replays one ComposeUiUtils.TextLabel call with a captured name, modifier, index, l0_2 value and
 * long. The composer is the first argument of invoke cast to m_2, followed by x_2.J of a constant
 * and the stored flags.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.common2.ComposeUiUtils;
import composition.m_2;
import composition.x_2;
import app.context.r;
import z2.l0_2;

public final class ComposeRerunTimed implements Function2 {
    public final String name;
    public final r modifier;
    public final int index;
    public final l0_2 state;
    public final long duration;
    public final int flags;

    /**
     * The parameters are stored under other names: format in name, offset in index, textColor in
     * state and fontSize in duration.
     */
    public ComposeRerunTimed(String format, r modifier, int offset, l0_2 textColor, long fontSize, int unusedFlags, int flags) {
        this.name = format;
        this.modifier = modifier;
        this.index = offset;
        this.state = textColor;
        this.duration = fontSize;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        int updateChangedFlags = x_2.J(1);
        long duration = this.duration;
        ComposeUiUtils.TextLabel(this.name, this.modifier, this.index, this.state, duration, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
