/*
 * Holds the inputs of one AdUtils.drawAdInfo call and repeats that call whenever it is invoked
 * with a Compose Composer as the first argument. Each repeat draws the same owner, anchor, content
 * function and header function again.
 */
package app.ads5;

import app.ui.config.DialogConfig2;
import app.ui.config.DialogStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DeferredRenderAction implements Function2 {
    public final DialogConfig2 owner;
    public final DialogStyle anchor;
    public final Function1 content;
    public final Function3 header;
    public final int startIndex;
    public final int endIndex;

    public DeferredRenderAction(DialogConfig2 owner, DialogStyle anchor, Function1 content,
            Function3 header, int startIndex, int endIndex) {
        this.owner = owner;
        this.anchor = anchor;
        this.content = content;
        this.header = header;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Compose's updateChangedFlags reworks the captured flags for a repeated call; bit 0 is
        // ORed in first, so a captured 0 reaches it as 1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        // endIndex goes after the flags, untouched by the OR above.
        AdUtils.INSTANCE.drawAdInfo(this.owner, this.anchor, this.content, this.header, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
