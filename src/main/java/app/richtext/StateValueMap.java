/*
 * Insertion-ordered map from enum keys to boxed floats. Putting an existing key replaces its value
 * but keeps its position.
 */
package app.richtext;

import java.util.LinkedHashMap;

public final class StateValueMap {

    public final LinkedHashMap values = new LinkedHashMap();

    public final void put(Enum key, float value) {
        this.values.put(key, Float.valueOf(value));
    }
}
