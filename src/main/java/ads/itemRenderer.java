package ads;

/**
 * Companion of AdFactory: no members of its own; AdFactory.Companion is its single instance.
 */
public final class itemRenderer {
}
