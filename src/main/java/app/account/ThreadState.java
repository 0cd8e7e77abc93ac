/*
 * Exposes a DefaultCompanion instance through the static Companion field.
 */
package app.account;

public final class ThreadState {
    public static final DefaultCompanion Companion = new DefaultCompanion();

    static {
        new ThreadLocal();
    }
}
