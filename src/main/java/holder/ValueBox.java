/*
 * Abstract holder for one value, fixed at construction because the field is final.
 */
package holder;

public abstract class ValueBox {

    public final Object value;

    public ValueBox(Object value) {
        this.value = value;
    }

}
