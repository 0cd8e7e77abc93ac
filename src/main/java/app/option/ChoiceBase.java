/*
 * Abstract layer that passes its constructor value straight to ValueBox.
 */
package app.option;

import holder.ValueBox;

public abstract class ChoiceBase extends ValueBox {
    public ChoiceBase(Object obj) {
        super(obj);
    }
}
