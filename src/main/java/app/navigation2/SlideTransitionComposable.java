package app.navigation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.di.CommonUtils;
import app.ui.common2.ComposeUiUtils;

/**
 * Composable body for a slide-animated destination. The four constructor values are stored once
 * and passed unchanged to SectionFinderScreen on every composition.
 */
public final class SlideTransitionComposable implements Function4 {

    public final Function0 onEnter;
    public final Function1 enterOffset;
    public final int durationMs;
    public final Function1 exitOffset;

    public SlideTransitionComposable(Function0 onEnter, Function1 enterOffset, int durationMs, Function1 exitOffset) {
        this.onEnter = onEnter;
        this.enterOffset = enterOffset;
        this.durationMs = durationMs;
        this.exitOffset = exitOffset;
    }

    /**
     * The casts throw ClassCastException on a wrong argument type before validateArguments runs.
     * The trailing 0 passed to SectionFinderScreen is its own flags value; the incoming one is not
     * forwarded.
     */
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        z.f_2 animatedScope = (z.f_2)scope;
        m8.n_2 backStackEntry = (m8.n_2)entry;
        b1.m_2 currentComposer = (b1.m_2)composer;
        CommonUtils.validateArguments((Number)changed, animatedScope, "$this$composable", backStackEntry, "it");
        Function1 enterOffset = this.enterOffset;
        int durationMs = this.durationMs;
        ComposeUiUtils.SectionFinderScreen(this.onEnter, enterOffset, durationMs, this.exitOffset, currentComposer, 0);
        return Unit.INSTANCE;
    }
}
