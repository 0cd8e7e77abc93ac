// Bridge for androidx.compose.foundation.layout.RowScopeInstance (align, weight): the RowScope object Compose keeps internal, which compiled-form Kotlin outside a Row cannot reach; Java can.
package compose.bridge;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class RowScopeInstance {
    private RowScopeInstance() {
    }

    /** Modifier.align(alignment) of RowScope: the child's vertical alignment in its row. */
    public static Modifier align(Modifier modifier, Alignment.Vertical alignment) {
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.align(modifier, alignment);
    }

    /** Modifier.weight(weight) of RowScope and ColumnScope, with fill = true as by default. */
    public static Modifier weight(Modifier modifier, float weight) {
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }
}
