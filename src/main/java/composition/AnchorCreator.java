/*
 * Returns the anchor for a fixed group index in a SlotStorage. It reuses the anchor already in the
 * storage's anchor list or inserts a new one. Inserting at the slot that findIndex reports keeps
 * the list in that order.
 */
package composition;

import java.util.ArrayList;

public final class AnchorCreator extends ComposeUpdater {
    public final int index;

    public AnchorCreator(int index) {
        this.index = index;
    }

    @Override
    public final Object createAnchor(SlotStorage storage) {
        ColorKey insert;
        // Anchors cannot be made this way while a writer is active.
        if (storage.hasActiveWriter) {
            ComposeRuntimeKt.runtimeError("use active SlotWriter to create an anchor location instead");
            throw null;
        }
        int i = this.index;
        // Valid indexes run from 0 to groupsSize - 1; any other value raises an illegal-argument
        // error.
        if (i >= 0 && i < storage.groupsSize) {
            ArrayList slots = storage.anchors;
            int position = ComposeUpdater.findIndex(slots, i, storage.groupsSize);
            // A negative result encodes the insertion point; for example, -3 means insert at index
            // 2.
            if (position < 0) {
                insert = new ColorKey(i);
                slots.add(-(position + 1), insert);
            } else {
                insert = (ColorKey) slots.get(position);
            }
            return insert;
        }
        ComposeUpdater.illegalArgument("Parameter index is out of range");
        throw null;
    }
}
