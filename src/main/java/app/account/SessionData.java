package app.account;

/**
 * Mutable holder; token starts null until something assigns it.
 */
public final class SessionData {
    public static final CardRenderer Companion = new CardRenderer();
    public String token;
}
