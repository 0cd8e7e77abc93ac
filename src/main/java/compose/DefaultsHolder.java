/*
 * Holds one composition local whose default value comes from DefaultValueFactory.INSTANCE.
 */
package compose;

import composition.CompositionLocal;

public abstract class DefaultsHolder {
    public static final CompositionLocal LOCAL = new CompositionLocal(DefaultValueFactory.INSTANCE);
}
