package extensions

import java.util.concurrent.TimeUnit

/**
 * How long ago this time (ms since the epoch) was, in its largest whole unit: "5 min", "3 h",
 * "2 d"; a time not yet past reads "0 min".
 */
fun Long.toTimeAgo(now: Long = System.currentTimeMillis()): String {
    val elapsed = (now - this).coerceAtLeast(0L)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
    return when {
        minutes < 60 -> "$minutes min"
        minutes < 24 * 60 -> "${minutes / 60} h"
        else -> "${minutes / (24 * 60)} d"
    }
}
