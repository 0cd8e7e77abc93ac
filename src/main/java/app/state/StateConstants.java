package app.state;

/**
 * Only holds the shared companion; being abstract, it cannot be instantiated.
 */
public abstract class StateConstants {
    public static final Companion Companion = new Companion();

    /** The class's (empty) companion object. */
    public static final class Companion {
    }
}
