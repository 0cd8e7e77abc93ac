/*
 * Replays one SectionUtils.SectionHeader call with a stored resource id, content description, size
 * and tint each time it is invoked with a composer as its first argument.
 */
package app.ads5;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconRenderAction implements Function2 {
    public final int resId;
    public final String contentDescription;
    public final float size;
    public final n1.r tint;

    public IconRenderAction(int resId, String contentDescription, float size,
            n1.r tint, int i) {
        this.resId = resId;
        this.contentDescription = contentDescription;
        this.size = size;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // Flags are built from the literal 1 on every invoke, not from a field.
        int changed = x_2.J(1);
        SectionUtils.SectionHeader(this.resId, this.contentDescription, this.size, this.tint, composer, changed);
        return Unit.INSTANCE;
    }
}
