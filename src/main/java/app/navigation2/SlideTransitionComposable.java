/*
 * Forwards four captured values to ComposeUiUtils.SectionFinderScreen: an onEnter Function0, two
 * Function1 offsets and an int durationMs. It does so after non-null checks on the
 * AnimatedContentScope receiver and the NavBackStackEntry, and returns Unit.
 */
package app.navigation2;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.ui.common2.ComposeUiUtils;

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
     * The casts throw ClassCastException on a wrong argument type before the argument checks run.
     * The trailing 0 passed to SectionFinderScreen is its own flags value; the incoming one is not
     * forwarded.
     */
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        AnimatedContentScope animatedScope = (AnimatedContentScope)scope;
        NavBackStackEntry backStackEntry = (NavBackStackEntry)entry;
        Composer currentComposer = (Composer)composer;
        ((Number)changed).intValue();
        // Throws NullPointerException naming "$this$composable" or "it". Apart from these checks,
        // the scope and the entry are not used.
        Intrinsics.checkNotNullParameter(animatedScope, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "it");
        Function1 enterOffset = this.enterOffset;
        int durationMs = this.durationMs;
        // SectionFinderScreen takes onEnter, enterOffset, durationMs and exitOffset in constructor
        // order. Swapping the two Function1 fields would silently swap the enter and exit offsets.
        ComposeUiUtils.SectionFinderScreen(this.onEnter, enterOffset, durationMs, this.exitOffset, currentComposer, 0);
        return Unit.INSTANCE;
    }
}
