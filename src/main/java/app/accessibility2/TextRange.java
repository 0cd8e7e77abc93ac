/*
 * Immutable pair of bounds for a half-open character range, compared and hashed on both bounds and
 * printed in a data-class style.
 */
package app.accessibility2;

import animation.HashUtils;

public final class TextRange {
    public final int endExclusive;
    public final int start;

    public TextRange(int start, int endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextRange)) {
            return false;
        }
        TextRange textRange = (TextRange) obj;
        if (this.start != textRange.start) {
            return false;
        }
        return this.endExclusive == textRange.endExclusive;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * start + endExclusive, because Integer.hashCode returns the int itself, so
        // (1, 3) hashes to 34 and equal ranges always hash alike.
        return Integer.hashCode(this.endExclusive) + (Integer.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TextRange(start=").append(this.start).append(", endExclusive=");
        return HashUtils.appendWithSuffix(this.endExclusive, ")", builder);
    }
}
