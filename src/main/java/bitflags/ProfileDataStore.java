package bitflags;

/**
 * Companion of FlagSet: no members of its own; FlagSet.Companion is its single instance.
 */
public final class ProfileDataStore {
}
