/*
 * Walks a flat buffer of alternating keys and values two slots at a time, wrapping each pair in an
 * entry tied to the key iterator.
 */
package collections.persistent;

public final class BuilderPairIterator extends TrieIterator {

    public final BuilderKeyIterator iterator;

    public BuilderPairIterator(final BuilderKeyIterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Object next() {
        final Object[] objArr = this.buffer;
        int i = this.index;
        // Keys and values alternate in the buffer, so from index 4 it reads the key at 4 and the
        // value at 5, and the next call starts at 6.
        this.index = i + 2;
        return new BuilderPairEntry(this.iterator, objArr[i], objArr[i + 1]);
    }
}
