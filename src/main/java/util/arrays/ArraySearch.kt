package util.arrays

import java.util.NoSuchElementException

object ArraySearch {
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmField
    val EMPTY_LONGS = LongArray(0)

    @JvmField
    val EMPTY_INTS = IntArray(0)

    /**
     * Searches the first [size] elements of the sorted [array] for [value].
     * Returns the index if found, otherwise the inverted insertion point.
     */
    @JvmStatic
    fun binarySearch(
        size: Int,
        value: Int,
        array: IntArray
    ): Int {
        // Only indices below size are searched; with size 0 the loop is skipped and -1 is
        // returned.
        var range = 0
        var i = size - 1

        while (range <= i) {
            // Infix ushr binds looser than +, so this is (range + i) ushr 1; the unsigned shift
            // keeps the midpoint correct even if the sum overflows Int.
            val d = range + i ushr 1
            val ee = array[d]
            when {
                ee >= value -> when {
                    ee > value -> i = d - 1
                    else -> return d
                }
                else -> range = d + 1
            }
        }

        // When the value is not found, this returns the inverted insertion point, which is always
        // negative. Searching 5 in [1, 3, 7] with size 3 gives 2.inv() = -3.
        return range.inv()
    }

    /**
     * Searches the first [size] elements of the sorted array for [value].
     * Returns the index if found, otherwise the inverted insertion point.
     */
    @JvmStatic
    fun LongArray.binarySearch(size: Int, value: Long): Int {
        val ints = this
        var i = 0
        var d = size - 1
        while (i <= d) {
            val midpoint = (i + d) ushr 1
            val currentValue = ints[midpoint]

            when {
                currentValue < value -> {
                    i = midpoint + 1
                }
                currentValue > value -> {
                    d = midpoint - 1
                }
                else -> return midpoint
            }
        }
        // Same encoding as the IntArray version; result.inv() recovers the insertion point.
        return i.inv()
    }

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun throwNoSuchElement(message: String): Nothing {
        throw NoSuchElementException(message)
    }
}
