/*
 * Serves as a read-only set view of a PersistentHashMap: mode 0 views the entries and any other
 * mode views the keys. Size always comes from the map. In entry mode, contains checks a key/value
 * match; in key mode, it checks key presence. Iteration walks the map's root with eight
 * ModeIterators whose mode matches the view: 0 for pairs, 1 for keys.
 */
package collections.persistent;

import java.util.Iterator;
import java.util.Map;

import collections.PersistentSet;

import kotlin.collections.AbstractSet;

public final class MapEntries extends AbstractSet implements PersistentSet {

    public final PersistentHashMap map;
    public final int mode;

    public MapEntries(PersistentHashMap map, int type) {
        this.mode = type;
        this.map = map;
    }

    /**
     * Returns the size of this collection.
     */
    @Override
    public int getSize() {
        // Both views hold one element per mapping, so both branches return the map's size.
        switch (mode) {
            case 0:
                return map.getSize();
            default:
                return map.getSize();
        }
    }

    /**
     * Checks if a specified element is contained in this collection.
     *
     * @param element an element to look for.
     * @return `true` if the element is contained in this collection.
     */
    @Override
    public boolean contains(Object element) {
        switch (mode) {
            case 0:
                boolean contained = false;
                if ((element instanceof Map.Entry)) {
                    final Map.Entry entry = (Map.Entry) element;
                    if (entry != null) {
                        final Object key = entry.getKey();
                        final Object value = this.map.get(key);

                        // A non-null stored value must equal the entry's value; for example, {a=1}
                        // contains a=1 but not a=2.
                        if (value != null) {
                            contained = value.equals(entry.getValue());
                        } else if (entry.getValue() == null && map.containsKey(entry.getKey())) {
                            contained = true;
                        }
                    }
                }
                return contained;
            default:
                // In key mode the element is passed straight to containsKey, so any object, null
                // included, can be tested.
                return map.containsKey(element);
        }
    }

    /**
     * Returns an iterator over the elements of this object.
     */
    @Override
    public Iterator iterator() {
        switch (mode) {
            case 0:
                // Mode 0 iterators build a pair object from each key and value slot.
                return new EntryIterator(map.root, new TrieIterator[]{
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0),
                        new ModeIterator(0)
                });
            default:
                // Mode 1 iterators return only the key slot of each pair.
                return new EntryIterator(map.root, new TrieIterator[]{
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
