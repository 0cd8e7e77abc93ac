/*
 * Concrete ValueBox with no extra state that just holds its constructor argument.
 */
package holder;

public final class FixedValueBox extends ValueBox {

    public FixedValueBox(Object value) {
        super(value);
    }

}
