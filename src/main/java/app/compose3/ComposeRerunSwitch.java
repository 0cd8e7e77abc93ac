/*
 * Replays one of two SubscriptionComposables calls, renderCard or renderGradientBar, chosen by the
 * stored mode. Both receive the same modifier, enabled flag, Composer, recomputed mask and flags,
 * so mode decides only which composable is replayed.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeRerunSwitch implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int flags;

    /**
     * mode is the last constructor parameter although it is the first field, so callers pass it
     * after the two flag ints.
     */
    public ComposeRerunSwitch(Modifier modifier, boolean enabled, int changedFlags, int flags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer;
        int mode = this.mode;
        composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only 0 selects renderCard; any other value, negatives included, selects
        // renderGradientBar.
        switch (mode) {
            case 0:
                // changedFlags with its lowest bit set (4 becomes 5) goes through
                // updateChangedFlags, and both branches compute it the same way.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SubscriptionComposables.renderCard(this.modifier, this.enabled, composer, changed, this.flags);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SubscriptionComposables.renderGradientBar(this.modifier, this.enabled, composer, changed2, this.flags);
                return Unit.INSTANCE;
        }
    }
}
