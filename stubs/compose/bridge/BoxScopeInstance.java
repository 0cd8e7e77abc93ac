// Bridge for androidx.compose.foundation.layout.BoxScopeInstance (align, matchParentSize): the BoxScope object Compose keeps internal, which compiled-form Kotlin outside a Box cannot reach; Java can.
package compose.bridge;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class BoxScopeInstance {
    private BoxScopeInstance() {
    }

    /** Modifier.align(alignment) of BoxScope: where the child sits in its box. */
    public static Modifier align(Modifier modifier, Alignment alignment) {
        return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }

    /** Modifier.matchParentSize() of BoxScope: the child takes the box's size once the others are measured. */
    public static Modifier matchParentSize(Modifier modifier) {
        return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.matchParentSize(modifier);
    }
}
