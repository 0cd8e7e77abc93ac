/*
 * Holds every argument of one SubscriptionComposables.renderMenuItem call so that call can be
 * replayed later through a two-argument Function2. On invoke the first argument must be a Composer
 * and the second an Integer, or the casts throw ClassCastException. The stored values are
 * forwarded unchanged except for the recomputed changed mask.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeRerunAction implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Modifier modifier;
    public final long id;
    public final Function0 onClick;
    public final int changedFlags;
    public final int flags;

    public ComposeRerunAction(String label, boolean enabled, Modifier modifier, long id, Function0 onClick, int changedFlags, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.modifier = modifier;
        this.id = id;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The mask comes from the stored changedFlags with its lowest bit set (4 becomes 5) before
        // updateChangedFlags, not from the Integer argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 onClick = this.onClick;
        SubscriptionComposables.renderMenuItem(this.label, this.enabled, this.modifier, this.id, onClick, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
