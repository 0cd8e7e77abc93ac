/*
 * Presents a list view over a contiguous slice of the source list. Each access reads through to
 * the source by shifting the index by a fixed offset, so elements are not copied.
 */
package app.collections;

import java.util.List;

import kotlin.collections.AbstractList;

import f1.b_2;

public final class ListWindow extends AbstractList {
    public final b_2 source;
    public final int offset;
    public final int size;

    /**
     * The third argument is an exclusive end index, not a length: offset 2 with count 5 gives size
     * 3, covering source positions 2 to 4.
     */
    public ListWindow(b_2 list, int offset, int count) {
        this.source = list;
        this.offset = offset;
        rr.b_2.p(offset, count, list.size());
        this.size = count - offset;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        rr.b_2.m(index, this.size);
        return this.source.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        rr.b_2.p(fromIndex, toIndex, size);
        int offset = this.offset;
        // Both bounds are shifted by this window's offset, so the new window points straight at
        // the original source; with offset 2, subList(1, 3) becomes a window from 3 to 5.
        return new ListWindow(this.source, offset + fromIndex, offset + toIndex);
    }
}
