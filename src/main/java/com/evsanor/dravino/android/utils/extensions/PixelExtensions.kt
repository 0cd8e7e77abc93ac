package com.evsanor.dravino.android.utils.extensions

import android.content.Context

/** The given pixel size in density-independent pixels of this context's display. */
fun Context.pixelToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

/** The size in pixels of the given number of density-independent pixels on this display. */
fun Context.dpToPixel(dp: Int): Float =
    android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
