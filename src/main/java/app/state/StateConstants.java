package app.state;

/**
 * Only holds the shared companion; being abstract, it cannot be instantiated.
 */
public abstract class StateConstants {
    public static final ColorKey Companion = new ColorKey();
}
