package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import composition.m_2;
import composition.x_2;
import app.context.r;

/**
 * Repeats one renderProgressBar call with the captured modifier, weight, duration and flags.
 */
public final class ComposeRerunScaled implements Function2 {
    public final r modifier;
    public final float weight;
    public final long duration;
    public final int changedFlags;
    public final int flags;

    public ComposeRerunScaled(r modifier, float weight, long duration, int changedFlags, int flags) {
        this.modifier = modifier;
        this.weight = weight;
        this.duration = duration;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // The stored changedFlags is ORed with 1, so 0 becomes 1 and 5 stays 5. flags passes
        // through unchanged.
        int updateChangedFlags = x_2.J(this.changedFlags | 1);
        long duration = this.duration;
        SubscriptionComposables.renderProgressBar(this.modifier, this.weight, duration, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
