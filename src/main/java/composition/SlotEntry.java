/*
 * Holds a key, a start-to-end range and an attached value; the fields are set once in the
 * constructor.
 */
package composition;

public final class SlotEntry {
    public final int end;
    public final int key;
    public final int start;
    public final Object value;

    public SlotEntry(int key, int start, int end, Object value) {
        this.key = key;
        this.value = value;
        this.start = start;
        this.end = end;
    }
}
