package com.evsanor.dravino.android.utils.misc

/**
 * Four values combined into one, like [Pair] and [Triple].
 */
data class Quadruplet<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
