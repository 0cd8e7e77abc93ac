/*
 * Replays one SubscriptionComposables.renderBackgroundBox call with a captured modifier and long
 * duration, taking the Composer as the first argument of invoke. Only flags is stored for the
 * trailing argument, and the changed mask is rebuilt from a constant.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeRerunSimple implements Function2 {
    public final Modifier modifier;
    public final long duration;
    public final int flags;

    public ComposeRerunSimple(Modifier modifier, long duration, int unusedFlags, int flags) {
        this.modifier = modifier;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // No changed mask is stored here, so the constant 1 is the only input, and every replay
        // passes updateChangedFlags the same value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        long duration = this.duration;
        SubscriptionComposables.renderBackgroundBox(this.modifier, duration, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
