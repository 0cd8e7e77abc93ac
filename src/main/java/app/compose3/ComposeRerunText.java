/*
 * Replays one ScreenComposablesKt.SettingsItemText call with a captured label, three booleans and
 * a modifier, taking the composer as the first argument of invoke cast to m_2. The booleans go out
 * in the order enabled, selected, visible, with the modifier between selected and visible.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.screens.ScreenComposablesKt;
import composition.m_2;
import composition.x_2;
import app.context.r;

public final class ComposeRerunText implements Function2 {
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final r modifier;
    public final boolean visible;
    public final int flags;

    public ComposeRerunText(String label, boolean enabled, boolean selected, r modifier, boolean visible, int unusedFlags, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.visible = visible;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // No changed mask is stored, so the input to x_2.J is the literal 1 on every replay.
        int updateChangedFlags = x_2.J(1);
        ScreenComposablesKt.SettingsItemText(this.label, this.enabled, this.selected, this.modifier, this.visible, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
