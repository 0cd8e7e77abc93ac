/*
 * Replays one CrossfadeUtils.EpNewsCard call whenever it is invoked with a composer as its first
 * argument. Each replay uses the stored card owner, checked and enabled flags, and toggle
 * callback.
 */
package app.ads5;

import news.view.entity.EpNewsCardViewEntity;
import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    public final boolean checked;
    public final boolean enabled;
    public final Function1 onToggle;

    public ToggleRenderAction(EpNewsCardViewEntity owner, boolean checked, boolean enabled,
            Function1 onToggle, int i) {
        this.owner = owner;
        this.checked = checked;
        this.enabled = enabled;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // The flags come from the literal 9 on every invoke.
        int changed = x_2.J(9);
        CrossfadeUtils.EpNewsCard(this.owner, this.checked, this.enabled, this.onToggle, composer, changed);
        return Unit.INSTANCE;
    }
}
