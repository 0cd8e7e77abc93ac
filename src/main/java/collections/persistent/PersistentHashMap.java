/*
 * Implements an immutable hash map over a tree of FadingLambda nodes and stores the root together
 * with an element count. Lookups hash the key and query the root starting from 0. The entry, key
 * and value views each wrap this map. removeEntry returns either this map or a new map built from
 * the returned root. builder hands this map to a PersistentMapBuilder.
 */
package collections.persistent;

import animation.TypedHolder;

import collections.ImmutableMapBuilder;
import collections.PersistentMap;

import mutation.MutationTracker;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.AbstractMap;

public class PersistentHashMap extends AbstractMap implements PersistentMap {

    public final int size;
    public final FadingLambda root;

    public PersistentHashMap(final FadingLambda root, int size) {
        this.root = root;
        this.size = size;
    }

    /**
     * Shared empty map with the empty root and a size of zero.
     */
    public static final PersistentHashMap EMPTY = new PersistentHashMap(FadingLambda.EMPTY, 0);
    public static final PersistentHashMapCompanion Companion = new PersistentHashMapCompanion();

    /**
     * Returns a {@link Set} view of this map's mappings.
     */
    @Override
    public final Set getEntries() {
        return new MapEntries(this, 0);
    }

    @Override
    public final Set getKeys() {
        return new MapEntries(this, 1);
    }

    @Override
    public boolean containsKey(Object key) {
        // A null key hashes to 0, so null can be stored and found like any other key.
        int hashCode = key != null ? key.hashCode() : 0;
        return root.containsKey(hashCode, 0, key);
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Collection getValues() {
        return new ValuesCollection(this);
    }

    public PersistentMapBuilder createBuilder() {
       return new PersistentMapBuilder(this);
    }

    /**
     * Gets the value associated with key, or null if not found.
     */
    @Override
    public Object get(Object key) {
        int hashCode = key != null ? key.hashCode() : 0;
        return root.get(hashCode, 0, key);
    }

    public final PersistentHashMap removeEntry(Object key, MutationTracker mutator) {
        int hashCode = key != null ? key.hashCode() : 0;
        TypedHolder removeKey = root.removeKey(key, hashCode, 0, mutator);
        // A null holder means the root reported no change, so this same instance is returned
        // instead of a new map.
        if (removeKey == null) {
            return this;
        }
        final FadingLambda fadingLambda = (FadingLambda) removeKey.value;
        // The new size is the old size plus the holder's count; with a count of -1, size 5 becomes
        // 4.
        return new PersistentHashMap(fadingLambda, size + removeKey.count);
    }

    @Override
    public ImmutableMapBuilder builder() {
        return createBuilder();
    }
}
