package app.account;

/**
 * Mutable holder; token starts null until something assigns it.
 */
public final class SessionData {
    public static final Companion Companion = new Companion();
    public String token;

    /** The class's (empty) companion object. */
    public static final class Companion {
    }
}
