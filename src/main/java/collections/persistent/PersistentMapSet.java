package collections.persistent;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.AbstractMutableSet;

/**
 * Mutable view over a builder: mode 0 treats elements as entries, any other mode as keys. Changes
 * go straight through to the builder.
 */
public final class PersistentMapSet extends AbstractMutableSet {

    public final PersistentMapBuilder map;
    public final int mode;

    public PersistentMapSet(int type, PersistentMapBuilder map) {
        this.mode = type;
        this.map = map;
    }

    @Override
    public int getSize() {
        // Both modes hold one element per mapping, so both report the builder's size.
        switch (mode) {
            case 0:
                return map.getSize();
            default:
                return map.getSize();
        }
    }


    /**
     * Not supported; always throws.
     */
    @Override
    public boolean add(Object element) {
        // Add is never supported; in mode 0 a non-entry element fails the cast before the
        // unsupported exception.
        switch (mode) {
            case 0:
                Map.Entry entry = (Map.Entry<?,?>)element;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Removes all elements from this collection.
     */
    @Override
    public void clear() {
        switch (mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
        }
    }

    /**
     * Checks if a specified element is contained in this collection.
     *
     * @return `true` if the element is contained in this collection.
     */
    @Override
    public boolean contains(Object element) {
        switch (mode) {
            case 0:
                boolean contained = false;
                // Elements that are not entries are never contained in mode 0.
                if ((element instanceof Map.Entry)) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    if (entry != null) {
                        Object key = entry.getKey();

                        final Object value = this.map.get(key);
                        // A null from get means either a missing key or a key mapped to null;
                        // containsKey separates the two, so (k, null) matches only when k is
                        // present.
                        if (value != null) {
                            contained = value.equals(entry.getValue());
                        } else if (entry.getValue() == null && this.map.containsKey(entry.getKey()))
                            contained = true;
                    }
                }
                return contained;
            default:
                return this.map.containsKey(element);
        }
    }

    /**
     * Returns an iterator over the elements of this object.
     */
    @Override
    public Iterator iterator() {
        switch (mode) {
            case 0:
                return new BuilderKeyIterator(this.map);
            default: {
                // All eight path slots use mode 1, so iteration yields keys.
                return new BuilderEntryIterator(this.map, new TrieIterator[] {
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1),
                        new ModeIterator(1)
                });
            }
        }
    }

    /**
     * Removes the element from the map: an entry only if its key is present with an equal value,
     * otherwise the element is treated as a key.
     *
     * @param element an element to be removed.
     * @return `true` if the element has been removed, `false` if the element is not contained in the collection.
     */
    @Override
    public boolean remove(Object element) {
        switch (mode) {
            case 0:
                boolean removed = false;
                if ((element instanceof Map.Entry)) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
                    if (entry != null) {

                        // A non-entry element leaves the builder unchanged and returns false.
                        removed = this.map.remove(entry.getKey(), entry.getValue());
                    }
                }
                return removed;
            default:
                boolean present = false;
                // Presence is checked first so a key mapped to null still counts as removed; the
                // return reports presence, not the old value.
                if (this.map.containsKey(element)) {
                    this.map.remove(element);
                    present = true;
                }
                return present;
        }
    }
}
