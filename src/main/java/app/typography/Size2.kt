/*
 * Groups eight text styles, from xxl down to x3s, into one value with hand-written equality,
 * hashing and text output. Each style defaults to TextStyle.Default, so two instances built with
 * no arguments compare equal and share a hash code.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

class Size2(
    val xxl: TextStyle=TextStyle.Default,
    val xl: TextStyle=TextStyle.Default,
    val large: TextStyle=TextStyle.Default,
    val medium: TextStyle=TextStyle.Default,
    val small: TextStyle=TextStyle.Default,
    val xs: TextStyle=TextStyle.Default,
    val xxs: TextStyle=TextStyle.Default,
    val x3s: TextStyle=TextStyle.Default,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        // Fields are checked in declaration order, and the first mismatch returns false.
        if (xxl != other.xxl) return false
        if (xl != other.xl) return false
        if (large != other.large) return false
        if (medium != other.medium) return false
        if (small != other.small) return false
        if (xs != other.xs) return false
        if (xxs != other.xxs) return false
        if (x3s != other.x3s) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in each style's hash in the same order as equals, multiplying the running result
        // by 31 before each addition.
        var result = xxl.hashCode()
        result = 31 * result + xl.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + xs.hashCode()
        result = 31 * result + xxs.hashCode()
        result = 31 * result + x3s.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled Size, not the class name.
        return "Size(" +
                "xxl=$xxl, " +
                "xl=$xl, " +
                "large=$large, " +
                "medium=$medium, " +
                "small=$small, " +
                "xs=$xs, " +
                "xxs=$xxs, " +
                "x3s=$x3s" +
                ")"
    }
}
