/*
 * Replays one SubscriptionComposables.renderProgressBar call with a captured modifier, float
 * weight and long duration. invoke casts its first argument to Composer and appends a recomputed
 * changed mask plus the stored flags, which pass through unchanged.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeRerunScaled implements Function2 {
    public final Modifier modifier;
    public final float weight;
    public final long duration;
    public final int changedFlags;
    public final int flags;

    public ComposeRerunScaled(Modifier modifier, float weight, long duration, int changedFlags, int flags) {
        this.modifier = modifier;
        this.weight = weight;
        this.duration = duration;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The stored changedFlags gets its lowest bit set (6 becomes 7) and then goes through
        // updateChangedFlags; the Integer argument is not consulted.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long duration = this.duration;
        SubscriptionComposables.renderProgressBar(this.modifier, this.weight, duration, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
