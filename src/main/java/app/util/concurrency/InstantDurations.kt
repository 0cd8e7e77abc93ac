/*
 * Bridges java.time instants and Kotlin durations: a signed span between two instants, and moving
 * an instant by a Kotlin duration.
 */
package app.util.concurrency

import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration

/**
 * Gives instant minus otherInstant, negative when instant is earlier; seconds -1 with nano
 * 500000000 becomes -0.5 seconds.
 */
fun durationBetween(instant: Instant, otherInstant: Instant): Duration {
    return java.time.Duration.between(otherInstant, instant).let { d ->
        d.seconds.seconds + d.nano.nanoseconds
    }
}

fun Instant.plusDuration(duration: Duration): Instant {
    return plus(duration.toJavaDuration())
}

fun Instant.minusDuration(duration: Duration): Instant {
    return minus(duration.toJavaDuration())
}

private val localizedDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
