/*
 * Replays one AppUtils.renderIconText call with a captured modifier, text, long duration, optional
 * count, style and color. The composer is the first argument of invoke cast to m_2. No changed
 * flags are stored, so the mask is computed from a constant.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.common3.AppUtils;
import composition.m_2;
import composition.x_2;
import app.context.r;
import u2.g1_2;

public final class ComposeRerunLong implements Function2 {
    public final r modifier;
    public final String text;
    public final long duration;
    public final Integer count;
    public final g1_2 style;
    public final long color;

    public ComposeRerunLong(r modifier, String text, long duration, Integer count, g1_2 style, long color, int unusedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.duration = duration;
        this.count = count;
        this.style = style;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // 385 is a literal, so every instance passes x_2.J the same number whatever was captured.
        int updateChangedFlags = x_2.J(385);
        long color = this.color;
        AppUtils.renderIconText(this.modifier, this.text, this.duration, this.count, this.style, color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
