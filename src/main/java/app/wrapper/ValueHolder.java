/*
 * Base type that stores one untyped value, fixed at construction and readable by anyone.
 */
package app.wrapper;

public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
