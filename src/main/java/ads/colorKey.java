package ads;

/**
 * Companion of AdBase: no members of its own; AdBase.Companion is its single instance.
 */
public final class colorKey {
}
