// Bridge for androidx.compose.foundation.layout.ColumnScopeInstance (align): the ColumnScope object Compose keeps internal, which compiled-form Kotlin outside a Column cannot reach; Java can.
package compose.bridge;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ColumnScopeInstance {
    private ColumnScopeInstance() {
    }

    /** Modifier.align(alignment) of ColumnScope: the child's horizontal alignment in its column. */
    public static Modifier align(Modifier modifier, Alignment.Horizontal alignment) {
        return androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.align(modifier, alignment);
    }

    /** Modifier.weight(weight, fill) of ColumnScope: the child's share of the column's free height. */
    public static Modifier weight(Modifier modifier, float weight, boolean fill) {
        return androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.weight(modifier, weight, fill);
    }
}
