package app.screen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads5.ScreenContent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ScreenContentLambda implements Function2 {
    public final int mode;
    public final ComposableLambda content;

    /**
     * The second int is not stored; mode selects which composable runs.
     */
    public ScreenContentLambda(ComposableLambda composableLambda, int i, int i2) {
        this.mode = i2;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        // Mode 0 re-enters EpScreen; any other mode runs ScreenContent.Content with the same
        // content.
        switch (mode) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                EpScreenHost.EpScreen(this.content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                ScreenContent.Content(this.content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
