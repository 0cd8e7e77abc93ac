/*
 * Checked exception carrying a message and, with the second constructor, an underlying cause.
 */
package app.bridge2;

public final class AdLoadException extends Exception {
    public AdLoadException(String message) {
        super(message);
    }

    public AdLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
