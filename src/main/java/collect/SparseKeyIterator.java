/*
 * Walks the keys of a LongSparseArray in index order and returns them as primitive longs through
 * Kotlin's LongIterator.
 */
package collect;

import android.util.LongSparseArray;

import kotlin.collections.LongIterator;

public final class SparseKeyIterator extends LongIterator {
    public int index = 0;
    public final LongSparseArray<?> keys;

    public SparseKeyIterator(LongSparseArray<?> array) {
        this.keys = array;
    }

    @Override
    public boolean hasNext() {
        // The size is re-read on each call, so the walk follows the array's current size, not its
        // size at construction.
        return this.index < this.keys.size();
    }

    @Override
    public long nextLong() {
        LongSparseArray<?> longSparseArray = this.keys;
        int i = this.index;
        // Post-increments the cursor: the first call returns keyAt(0) and leaves index at 1.
        this.index = i + 1;
        return longSparseArray.keyAt(i);
    }
}
