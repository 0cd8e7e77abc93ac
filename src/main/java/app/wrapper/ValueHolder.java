package app.wrapper;

/**
 * Holds one value fixed at construction, and null is accepted as is.
 */
public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
