/*
 * Resolves a size from the screen: each call reads the context's display metrics and returns a
 * square using the longer pixel side.
 */
package image.size

import android.content.Context
import kotlin.math.max

/**
 * A [SizeResolver] that resolves to the maximum dimensions of the screen.
 */
class ScreenSizeResolver(
    private val context: Context,
) : SizeResolver {

    override suspend fun getSize(): Size2 {
        val displayMetrics = context.resources.displayMetrics
        // A 1080 by 2400 pixel display gives 2400, so both sides are 2400.
        val length = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = PixelDimension(length)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode() = context.hashCode()
}
