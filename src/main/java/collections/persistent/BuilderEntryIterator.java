/*
 * Iterates a PersistentMapBuilder using the supplied iterator array and adds no behavior beyond
 * its superclass.
 */
package collections.persistent;

public final class BuilderEntryIterator extends PersistentNodeIterator {

    public BuilderEntryIterator(PersistentMapBuilder builder, TrieIterator[] trieIteratorArr) {
        super(builder, trieIteratorArr);
    }
}
