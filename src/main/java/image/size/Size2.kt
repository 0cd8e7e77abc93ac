/*
 * Pairs a width and height with value equality; ORIGINAL_SIZE uses SizeResolverDefaults.ORIGINAL
 * for both sides.
 */
package image.size

import com.bumptech.glide.f_2

class Size2(val width: f_2, val height: f_2) {
    companion object {
        val ORIGINAL_SIZE = Size2(SizeResolverDefaults.ORIGINAL, SizeResolverDefaults.ORIGINAL)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Multiplying by 31 makes the hash depend on order, so swapping width and height usually
        // gives a different hash.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
