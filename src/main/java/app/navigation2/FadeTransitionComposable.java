package app.navigation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.deeplink.DeeplinkEvent;
import app.di.CommonUtils;
import app.screens.ComposeScreensKt;

/**
 * Composable body for the splash destination. It carries the duration and deeplink spec into
 * SplashWithDeeplink.
 */
public final class FadeTransitionComposable implements Function4 {

    public final long durationMillis;
    public final DeeplinkEvent spec;

    public FadeTransitionComposable(long durationMillis, DeeplinkEvent spec) {
        this.durationMillis = durationMillis;
        this.spec = spec;
    }

    /**
     * The argument check runs before the splash is composed. The trailing 0 is a fresh flags
     * value.
     */
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        z.f_2 animatedScope = (z.f_2)scope;
        m8.n_2 backStackEntry = (m8.n_2)entry;
        b1.m_2 currentComposer = (b1.m_2)composer;
        CommonUtils.validateArguments((Number)changed, animatedScope, "$this$composable", backStackEntry, "it");
        ComposeScreensKt.SplashWithDeeplink(this.durationMillis, this.spec, currentComposer, 0);
        return Unit.INSTANCE;
    }
}
