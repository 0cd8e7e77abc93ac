/*
 * Immutable left, top, right and bottom insets with per-edge max and min, conversion to and from
 * android.graphics.Insets, and value equality. The factory of returns the shared EMPTY instance
 * for all-zero values. Insets created through the public constructor are new objects even when
 * zero, so compare them with equals, not by reference.
 */
package app.graphics;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * The comparison is per edge, not by area: max of (10,0,0,5) and (0,8,0,2) is (10,8,0,5).
     */
    public static EdgeInsets max(EdgeInsets insets1, EdgeInsets insets2) {
        return of(Math.max(insets1.left, insets2.left), Math.max(insets1.top, insets2.top), Math.max(insets1.right, insets2.right), Math.max(insets1.bottom, insets2.bottom));
    }

    public static EdgeInsets min(EdgeInsets insets1, EdgeInsets insets2) {
        return of(Math.min(insets1.left, insets2.left), Math.min(insets1.top, insets2.top), Math.min(insets1.right, insets2.right), Math.min(insets1.bottom, insets2.bottom));
    }

    /**
     * max, min and fromInsets all go through this factory, so an all-zero result reuses EMPTY
     * instead of allocating.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes rather than using instanceof; since the class is final, both give the
        // same answer.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EdgeInsets edgeInsets = (EdgeInsets) obj;
        return this.bottom == edgeInsets.bottom && this.left == edgeInsets.left && this.right == edgeInsets.right && this.top == edgeInsets.top;
    }

    @Override
    public final int hashCode() {
        // The hash combines the same four fields that equals compares, using multiplier 31, so
        // equal insets hash equally.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        // The text starts with Insets, the platform class's name, not EdgeInsets.
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return com.google.android.libraries.places.internal.a_2.l(sb, this.bottom, '}');
    }
}
