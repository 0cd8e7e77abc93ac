package app.ui.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import app.theme.SettingsViewModel2;

/**
 * Click callback. Kinds 0 and 1 pass the captured index to a {@link Function1}. Any other kind
 * lowers the text size by 0.1 when the index is 0, raises it by 0.1 otherwise, and keeps it
 * within 0.75..1.5.
 */
public final class IndexedInvoker implements Function0<Unit> {

    public final int kind;
    public final Object owner;
    public final int index;

    public IndexedInvoker(Object owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Unit invoke() {
        // Kinds 0 and 1 run the same code. The owner must be a Function1 for them and a
        // SettingsViewModel2 otherwise, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                Integer boxedIndex = index;
                ((Function1) owner).invoke(boxedIndex);
                return Unit.INSTANCE;
            case 1:
                Integer boxedIndex2 = index;
                ((Function1) owner).invoke(boxedIndex2);
                return Unit.INSTANCE;
            default:
                // Index 0 means shrink. Any other index, including a negative one, means grow.
                boolean decrease = index == 0;
                SettingsViewModel2 settingsViewModel2 = (SettingsViewModel2) owner;
                // The clamp runs after the step, so 1.45 + 0.1 = 1.55 becomes 1.5 and 0.8 - 0.1 =
                // 0.7 becomes 0.75.
                settingsViewModel2.setTextSize(RangesKt.coerceIn(settingsViewModel2.getUiState().getValue().getTextSize() + (decrease ? -0.1f : 0.1f), 0.75f, 1.5f));
                return Unit.INSTANCE;
        }
    }
}
