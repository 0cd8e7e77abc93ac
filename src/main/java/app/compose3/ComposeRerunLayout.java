/*
 * Replays one AppTheme.renderLayout call with nine captured values plus two flag ints, taking the
 * composer as the first argument of invoke cast to m_2. Forwarding keeps constructor order: label
 * through elevation, then the composer, a mask built from changedFlags, and flags last.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.adapter.AppTheme;
import composition.m_2;
import composition.x_2;
import app.context.r;
import u1.f0_2;
import u2.g1_2;
import z2.l0_2;

public final class ComposeRerunLayout implements Function2 {
    public final String label;
    public final r modifier;
    public final String hint;
    /**
     * Boxed Integer; null is forwarded as is.
     */
    public final Integer count;
    public final f0_2 shape;
    public final l0_2 state;
    public final g1_2 style;
    public final boolean enabled;
    public final float elevation;
    public final int changedFlags;
    /**
     * Passed unmodified as the last argument, after the mask.
     */
    public final int flags;

    public ComposeRerunLayout(String label, r modifier, String hint, Integer count, f0_2 shape, l0_2 state, g1_2 style, boolean enabled, float elevation, int changedFlags, int flags) {
        this.label = label;
        this.modifier = modifier;
        this.hint = hint;
        this.count = count;
        this.shape = shape;
        this.state = state;
        this.style = style;
        this.enabled = enabled;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // changedFlags gains its lowest bit before x_2.J (8 becomes 9); the Integer argument of
        // invoke plays no part.
        int updateChangedFlags = x_2.J(this.changedFlags | 1);
        float elevation = this.elevation;
        AppTheme.renderLayout(this.label, this.modifier, this.hint, this.count, this.shape, this.state, this.style, this.enabled, elevation, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
