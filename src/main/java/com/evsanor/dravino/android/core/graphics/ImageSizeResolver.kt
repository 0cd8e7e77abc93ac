package com.evsanor.dravino.android.core.graphics

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Page and thumbnail images are requested only in a few sizes, so the servers and the image caches
 * see the same URLs again. A wanted size is snapped to the nearest of them (the larger on a tie).
 */
object ImageSizeResolver {
    private val WIDTHS = intArrayOf(80, 120, 160, 240, 320, 480, 640, 800, 1024, 1280, 1600, 2048)
    private val HEIGHTS = intArrayOf(100, 150, 200, 300, 400, 600, 800, 1000, 1280, 1600, 2000, 2560)

    @JvmStatic
    fun findNearestByWidth(width: Int): Int = nearest(WIDTHS, width)

    @JvmStatic
    fun findNearestByHeight(height: Int): Int = nearest(HEIGHTS, height)

    /**
     * The width to ask for when a page of the given width/height ratio is shown [height] high.
     */
    @JvmStatic
    fun findNearestByHeight(height: Int, aspectRatio: Float): Int = nearest(WIDTHS, (height * aspectRatio).roundToInt())

    private fun nearest(sizes: IntArray, wanted: Int): Int {
        var best = sizes[0]
        for (size in sizes) {
            if (abs(size - wanted) <= abs(best - wanted)) best = size
        }
        return best
    }
}
