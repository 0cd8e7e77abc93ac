/*
 * Immutable value pairing an int level with a boolean flag, with value equality and a shared
 * DEFAULT of level 0, not enabled.
 */
package player;

public final class IntBoolState {
    public static final IntBoolState DEFAULT = new IntBoolState(0, false);
    public final boolean enabled;
    public final int level;

    public IntBoolState(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class cls = other.getClass();
                // Uses an exact class check rather than instanceof; since the class is final, the
                // two agree.
                if (IntBoolState.class == cls) {
                    IntBoolState obj = (IntBoolState) other;
                    return this.level == obj.level && this.enabled == obj.enabled;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Level 3 hashes to 7 when enabled and 6 when not. Levels that differ only in the top bit
        // collide, because the shift drops that bit.
        int i = this.level << 1;
        return i + (this.enabled ? 1 : 0);
    }
}
