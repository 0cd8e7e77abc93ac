/*
 * Holds a mutable anchor location, where Integer.MIN_VALUE marks it invalid. toString adds "{
 * location = … }" after the default object string.
 */
package composition;

import animation.HashUtils;

public final class ColorKey {
    public int location;

    public ColorKey(int location) {
        this.location = location;
    }

    public final boolean isValid() {
        return this.location != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        return HashUtils.appendWithSuffix(this.location, " }", new StringBuilder().append(super.toString()).append("{ location = "));
    }
}
