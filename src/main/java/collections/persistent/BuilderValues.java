/*
 * Presents the values of a PersistentMapBuilder as a mutable collection. Size, contains and clear
 * go straight to the builder, add is rejected, and iteration walks the builder with value-mode
 * iterators.
 */
package collections.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

public final class BuilderValues extends AbstractMutableCollection {

    public final PersistentMapBuilder map;

    public BuilderValues(PersistentMapBuilder map) {
        this.map = map;
    }

    /**
     * Returns the size of this collection.
     */
    @Override
    public int getSize() {
        return map.getSize();
    }

    @Override
    public boolean add(Object element) {
        // A value cannot be inserted without a key, so add always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object element) {
        return map.containsValue(element);
    }

    @Override
    public Iterator iterator() {
        // Supplies eight ModeIterator(2) instances; mode 2 returns the value slot of each
        // key/value pair in the buffer.
        return new BuilderEntryIterator(
                map, new TrieIterator[] {
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
        });
    }
}
