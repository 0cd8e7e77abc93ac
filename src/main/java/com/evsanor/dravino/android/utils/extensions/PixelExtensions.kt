package com.evsanor.dravino.android.utils.extensions

import android.content.Context

/** The given pixel size in density-independent pixels of this context's display. */
fun Context.pixelToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()
