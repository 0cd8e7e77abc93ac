/*
 * Replays one ComposeHelpers.LabelWithIcon call with the level, modifier, count, text, style and
 * color captured at construction. The first argument of invoke is cast to m_2 and passed as the
 * composer. No changed flags are stored, so the mask value comes from x_2.J applied to a constant.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.components.ComposeHelpers;
import composition.m_2;
import composition.x_2;
import app.context.r;
import u2.g1_2;

public final class ComposeRerunIcon implements Function2 {
    public final int level;
    public final r modifier;
    public final Integer count;
    public final String text;
    public final g1_2 style;
    public final long color;

    public ComposeRerunIcon(int level, r modifier, Integer count, String text, g1_2 style, long color, int unusedFlags) {
        this.level = level;
        this.modifier = modifier;
        this.count = count;
        this.text = text;
        this.style = style;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // The input is the literal 1, so nothing captured at construction affects what x_2.J
        // receives.
        int updateChangedFlags = x_2.J(1);
        long color = this.color;
        ComposeHelpers.LabelWithIcon(this.level, this.modifier, this.count, this.text, this.style, color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
