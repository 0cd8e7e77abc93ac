/*
 * Maps each line-height option to its Float multiplier, and fromValue reverses that mapping. For
 * example, fromValue(1.3f) gives LARGE, and any value not listed throws.
 */
package com.evsanor.dravino.android.core.reader.books

enum class BookLineHeight(val value: Float) {
    SMALL(0.9f),
    MEDIUM(1f),
    LARGE(1.30f);

    companion object {
        fun fromValue(value: Float) = when (value) {
            0.9f -> SMALL
            1f -> MEDIUM
            1.3f -> LARGE
            else -> error("Unsupported value - $value")
        }
    }
}
