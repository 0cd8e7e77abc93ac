package animation;

/**
 * Companion of Defaults: no members of its own; Defaults.Companion is its single instance.
 */
public final class CoroutineJob {
}
