/*
 * Captures a TitleHeader, selected and expanded flags, a label and two callbacks, so a composable
 * restart can call com.bumptech.glide.e_2.a with them again on a new composer. The flags recorded
 * at construction drive the replay, not the integer given to invoke.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.content.TitleHeader;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SectionContentLambda implements Function2 {
    public final TitleHeader header;
    public final boolean isSelected;
    public final boolean isExpanded;
    public final String label;
    public final Function1 onClick;
    public final Function1 onAction;
    /**
     * Flags from the original call; they are replayed on every invoke.
     */
    public final int changed;

    public SectionContentLambda(TitleHeader header, boolean isSelected, boolean isExpanded, String label, Function1 onClick, Function1 onAction, int changed) {
        this.header = header;
        this.isSelected = isSelected;
        this.isExpanded = isExpanded;
        this.label = label;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // updateChangedFlags receives the stored flags with bit 0 set, so 4 becomes 5; the integer
        // given to invoke is unboxed and dropped.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String text = this.label;
        Function1 clickCallback = this.onClick;
        Function1 actionCallback = this.onAction;
        com.bumptech.glide.e_2.a(this.header, this.isSelected, this.isExpanded, text, clickCallback, actionCallback, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
