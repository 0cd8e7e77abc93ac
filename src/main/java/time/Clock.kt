package time

/**
 * The source of wall-clock time.
 */
interface Clock {

    fun currentTimeMillis(): Long
}
