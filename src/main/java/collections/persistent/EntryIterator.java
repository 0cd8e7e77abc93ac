/*
 * Iterates a persistent map from the given root using the supplied iterator array, inheriting all
 * behavior.
 */
package collections.persistent;

public final class EntryIterator extends PersistentIterator {

    public EntryIterator(FadingLambda root, TrieIterator[] path) {
        super(root, path);
    }
}
