package app.feed;

import app.ui.common2.ComposeUiUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds three flags and a content lambda for ComposeUiUtils.AnimatedContentPanel. The trailing
 * constructor int is dropped.
 */
public final class BooleanFlagsLambda implements Function2 {
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isVisible;
    public final ComposableLambda options;

    public BooleanFlagsLambda(boolean isEnabled, boolean isSelected, boolean isVisible, ComposableLambda composableLambda, int ignored) {
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.options = composableLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The incoming changed value is ignored. The panel always gets the flags from RecomposeScopeImplKt.updateChangedFlags(3073).
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
        ComposableLambda options = this.options;
        ComposeUiUtils.AnimatedContentPanel(this.isEnabled, this.isSelected, this.isVisible, options, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
