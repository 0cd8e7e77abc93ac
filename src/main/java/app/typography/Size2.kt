package app.typography

import u2.TextStyle2

/**
 * Every style defaults to TextStyle2.default, so instances built with no arguments are equal.
 */
class Size2(
    val xxl: TextStyle2=TextStyle2.default,
    val xl: TextStyle2=TextStyle2.default,
    val large: TextStyle2=TextStyle2.default,
    val medium: TextStyle2=TextStyle2.default,
    val small: TextStyle2=TextStyle2.default,
    val xs: TextStyle2=TextStyle2.default,
    val xxs: TextStyle2=TextStyle2.default,
    val x3s: TextStyle2=TextStyle2.default,
) {
    /**
     * Checks all eight styles. A field added to the class needs adding here, in hashCode and in
     * toString, or equal instances could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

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

    /**
     * Uses the usual 31-multiplier fold over the same eight fields in the same order.
     */
    override fun hashCode(): Int {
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
        // The label reads Size, not Size2.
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
