/*
 * Replays one AppTheme.renderNewsCard call for a captured NewsCardViewEntity, with its enabled
 * state, modifier, optional weight, index, duration and click callback. invoke takes the composer
 * as its first argument cast to m_2. The stored values go out in constructor order, then the
 * composer, a mask built from changedFlags and the unchanged flags.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.adapter.AppTheme;
import composition.m_2;
import composition.x_2;
import app.context.r;
import news.view.entity.NewsCardViewEntity;

public final class ComposeRerunStyled implements Function2 {
    public final NewsCardViewEntity source;
    public final boolean enabled;
    public final r modifier;
    /**
     * Boxed Float, so null is allowed and forwarded.
     */
    public final Float weight;
    public final int index;
    public final long duration;
    public final Function0 onClick;
    public final int changedFlags;
    public final int flags;

    public ComposeRerunStyled(NewsCardViewEntity source, boolean enabled, r modifier, Float weight, int index, long duration, Function0 onClick, int changedFlags, int flags) {
        this.source = source;
        this.enabled = enabled;
        this.modifier = modifier;
        this.weight = weight;
        this.index = index;
        this.duration = duration;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        ((Integer) changedObj).intValue();
        // The lowest bit of changedFlags is set first (0 becomes 1).
        int updateChangedFlags = x_2.J(this.changedFlags | 1);
        Function0 onClick = this.onClick;
        AppTheme.renderNewsCard(this.source, this.enabled, this.modifier, this.weight, this.index, this.duration, onClick, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
