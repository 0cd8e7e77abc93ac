/*
 * Forwards a stored duration and DeeplinkEvent to ComposeScreensKt.SplashWithDeeplink. It first
 * checks that the AnimatedContentScope receiver and the NavBackStackEntry are non-null, then
 * returns Unit.
 */
package app.navigation2;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function4;

import app.deeplink.DeeplinkEvent;
import app.screens.ComposeScreensKt;

public final class FadeTransitionComposable implements Function4 {

    public final long durationMillis;
    public final DeeplinkEvent spec;

    public FadeTransitionComposable(long durationMillis, DeeplinkEvent spec) {
        this.durationMillis = durationMillis;
        this.spec = spec;
    }

    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        AnimatedContentScope animatedScope = (AnimatedContentScope)scope;
        NavBackStackEntry backStackEntry = (NavBackStackEntry)entry;
        Composer currentComposer = (Composer)composer;
        ((Number)changed).intValue();
        // changed is unboxed only so that a non-Number fails with ClassCastException; its value is
        // dropped and SplashWithDeeplink gets 0 as flags. These checks throw NullPointerException
        // naming the Kotlin receiver and the "it" parameter.
        Intrinsics.checkNotNullParameter(animatedScope, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "it");
        ComposeScreensKt.SplashWithDeeplink(this.durationMillis, this.spec, currentComposer, 0);
        return Unit.INSTANCE;
    }
}
