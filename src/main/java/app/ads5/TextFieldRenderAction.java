/*
 * Records one ArticleCardKt.ArticleCard call and repeats it on each invoke with a Compose
 * Composer. Its inputs are a ListCardItem with a line limit, an enabled flag, and value-change,
 * focus-change and done callbacks. The ListCardItem is kept by reference, so changes made to that
 * object between invokes are what the next call sees.
 */
package app.ads5;

import app.ui.model.ListCardItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldRenderAction implements Function2 {
    public final ListCardItem state;
    public final int maxLines;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Function1 onFocusChange;
    public final Function0 onDone;
    public final int startIndex;
    public final int endIndex;

    public TextFieldRenderAction(ListCardItem state, int maxLines, boolean enabled, Function1 onValueChange,
            Function1 onFocusChange, Function0 onDone, int startIndex, int endIndex) {
        this.state = state;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.onDone = onDone;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // startIndex with bit 0 set, e.g. 10 to 11, goes through Compose's updateChangedFlags;
        // endIndex is passed after the flags as given.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        ArticleCardKt.ArticleCard(this.state, this.maxLines, this.enabled, this.onValueChange, this.onFocusChange, this.onDone, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
