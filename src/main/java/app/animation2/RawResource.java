/*
 * Value wrapper for an int resource id: equality and hash use resId alone, and toString builds
 * text starting with "RawRes(resId=" through HashUtils.appendWithSuffix.
 */
package app.animation2;

import animation.HashUtils;

public final class RawResource {
    public final int resId;

    public RawResource(int i) {
        this.resId = i;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof RawResource) {
            return this.resId == ((RawResource) obj).resId;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    public final String toString() {
        return HashUtils.appendWithSuffix(this.resId, ")", new StringBuilder("RawRes(resId="));
    }
}
