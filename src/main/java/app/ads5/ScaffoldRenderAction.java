package app.ads5;

import animation.n3_2;
import news.view.entity.EpNewsCardViewEntity;
import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays OnboardingScreensKt.newsCardItem with the captured entity, visibility, insets, scroll
 * and enabled flags, shape and both callbacks.
 */
public final class ScaffoldRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    public final boolean visible;
    public final n1.r insets;
    public final boolean scrollable;
    public final boolean enabled;
    public final n3_2 shape;
    public final Function1 onBack;
    public final Function1 onAction;
    public final int startIndex;
    public final int endIndex;

    public ScaffoldRenderAction(EpNewsCardViewEntity owner, boolean visible, n1.r insets, boolean scrollable,
            boolean enabled, n3_2 shape, Function1 onBack, Function1 onAction, int startIndex, int endIndex) {
        this.owner = owner;
        this.visible = visible;
        this.insets = insets;
        this.scrollable = scrollable;
        this.enabled = enabled;
        this.shape = shape;
        this.onBack = onBack;
        this.onAction = onAction;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // startIndex has its lowest bit set, so 10 becomes 11, while endIndex is passed last as
        // stored; the two are not interchangeable.
        int changed = x_2.J(this.startIndex | 1);
        OnboardingScreensKt.newsCardItem(this.owner, this.visible, this.insets, this.scrollable, this.enabled, this.shape, this.onBack, this.onAction, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
