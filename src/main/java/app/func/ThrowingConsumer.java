/*
 * Consumes one Object and may throw the checked FileNotFoundException.
 */
package app.func;

import java.io.FileNotFoundException;

public interface ThrowingConsumer {
    void accept(Object value) throws FileNotFoundException;
}
