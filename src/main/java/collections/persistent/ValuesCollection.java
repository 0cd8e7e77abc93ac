package collections.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

/**
 * Values view of an immutable map; equal values count once per mapping, so size always equals the
 * map's size.
 */
public final class ValuesCollection extends AbstractCollection {

    public final PersistentHashMap map;

    public ValuesCollection(PersistentHashMap map) {
        this.map = map;
    }

    /**
     * Returns the size of this collection.
     */
    @Override
    public int getSize() {
        return map.getSize();
    }

    /**
     * Checks if a specified element is contained in this collection.
     *
     * @return `true` if the element is contained in this collection.
     */
    @Override
    public boolean contains(Object element) {
        // Answered by searching values, not by hashing, so cost grows with map size.
        return map.containsValue(element);
    }

    /**
     * Returns an iterator over the elements of this object.
     */
    @Override
    public Iterator iterator() {
        // All eight path slots use mode 2, so iteration yields values.
        return new EntryIterator(map.root, new TrieIterator[] {
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2),
                new ModeIterator(2)
        });
    }
}
