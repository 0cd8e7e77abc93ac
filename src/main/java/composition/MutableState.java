/*
 * Extends State with a setter, making the value both readable and writable.
 */
package composition;

import androidx.compose.runtime.State;

public interface MutableState extends State {
    void setValue(Object value);
}
