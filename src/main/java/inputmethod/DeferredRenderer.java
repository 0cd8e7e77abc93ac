package inputmethod;

/**
 * Companion of HandwritingHolder: no members of its own; HandwritingHolder.Companion is its single instance.
 */
public final class DeferredRenderer {
}
