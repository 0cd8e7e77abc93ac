package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import composition.m_2;
import composition.x_2;
import app.context.r;

/**
 * Repeats one renderBackgroundBox call with the captured modifier, duration and flags.
 */
public final class ComposeRerunSimple implements Function2 {
    public final r modifier;
    public final long duration;
    public final int flags;

    public ComposeRerunSimple(r modifier, long duration, int unusedFlags, int flags) {
        this.modifier = modifier;
        this.duration = duration;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // The changed value always starts from 1, because no stored changed flags exist to merge
        // in.
        int updateChangedFlags = x_2.J(1);
        long duration = this.duration;
        SubscriptionComposables.renderBackgroundBox(this.modifier, duration, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
