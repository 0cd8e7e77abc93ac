/*
 * Stores the arguments of one OnboardingScreensKt.newsCardItem call and repeats that call with a
 * Compose Composer each time it is invoked. The arguments are the card owner, the visible,
 * scrollable and enabled flags, a Modifier, an Insets2 value, and back and action callbacks. Every
 * field is final, so each repeat draws from the state captured at construction.
 */
package app.ads5;

import animation.Insets2;
import news.view.entity.EpNewsCardViewEntity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScaffoldRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    public final boolean visible;
    public final androidx.compose.ui.Modifier insets;
    public final boolean scrollable;
    public final boolean enabled;
    public final Insets2 shape;
    public final Function1 onBack;
    public final Function1 onAction;
    public final int startIndex;
    public final int endIndex;

    public ScaffoldRenderAction(EpNewsCardViewEntity owner, boolean visible, androidx.compose.ui.Modifier insets, boolean scrollable,
            boolean enabled, Insets2 shape, Function1 onBack, Function1 onAction, int startIndex, int endIndex) {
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
        Composer composer = (Composer) composerArg;
        // updateChangedFlags receives startIndex with bit 0 forced on, e.g. 8 becomes 9; endIndex
        // follows the flags unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        OnboardingScreensKt.newsCardItem(this.owner, this.visible, this.insets, this.scrollable, this.enabled, this.shape, this.onBack, this.onAction, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
