/*
 * Replays one ScreenComposablesKt.StyledTextLabel call with a captured level, optional count,
 * modifier, weight, shape and click callback. invoke casts its first argument to m_2 for the
 * composer, then appends a mask built from changedFlags and the stored flags.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.screens.ScreenComposablesKt;
import composition.m_2;
import composition.x_2;
import app.context.r;
import u1.f0_2;

public final class ComposeRerunSized implements Function2 {
    public final int level;
    /**
     * Boxed Integer, so null is forwarded as is.
     */
    public final Integer count;
    public final r modifier;
    public final float weight;
    public final f0_2 shape;
    public final Function0 onClick;
    public final int changedFlags;
    public final int flags;

    public ComposeRerunSized(int level, Integer count, r modifier, float weight, f0_2 shape, Function0 onClick, int changedFlags, int flags) {
        this.level = level;
        this.count = count;
        this.modifier = modifier;
        this.weight = weight;
        this.shape = shape;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // changedFlags gets its lowest bit set before x_2.J (2 becomes 3).
        int updateChangedFlags = x_2.J(this.changedFlags | 1);
        Function0 onClick = this.onClick;
        ScreenComposablesKt.StyledTextLabel(this.level, this.count, this.modifier, this.weight, this.shape, onClick, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
