/*
 * Reads an alternating key/value buffer, advancing the index by two per call and returning the
 * pair, the key or the value depending on mode.
 */
package collections.persistent;

public final class ModeIterator extends TrieIterator {
    // 0 yields key/value pairs, 1 keys, anything else values.
    public final int mode;

    public ModeIterator(int type) {
        this.mode = type;
    }

    @Override
    public Object next() {
        switch (mode) {
            case 0:
                Object[] buffer = this.buffer;
                int index = this.index;
                int number;
                this.index = (number = index + 2);
                return new MediaItemHolder(buffer[index], buffer[number-1]);
            case 1:
                // The index is advanced first, then stepped back by 2 to reach the key: from index
                // 6 it reads slot 6 and leaves the index at 8.
                return this.buffer[(this.index = this.index + 2)- 2];
            default:
                // Same advance, stepping back by 1 to read the value, so from index 6 it reads
                // slot 7.
                return this.buffer[(this.index = this.index + 2)- 1];
        }
    }
}
