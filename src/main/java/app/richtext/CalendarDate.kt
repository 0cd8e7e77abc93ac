/*
 * Keeps year, month and day-of-month alongside a UTC millisecond value, ordering instances by the
 * millisecond value alone while equality and hashing use all four fields.
 */
package app.richtext

internal class CalendarDate(
    val utcTimeMillis: Long,
    val year: Int,
    val month: Int,
    val dayOfMonth: Int
) : Comparable<CalendarDate> {
    /**
     * Only the millis are compared, so two instances with equal millis but different fields
     * compare as 0 yet are not equal.
     */
    override fun compareTo(other: CalendarDate): Int = utcTimeMillis.compareTo(other.utcTimeMillis)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDate) return false

        if (year != other.year) return false
        if (month != other.month) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (utcTimeMillis != other.utcTimeMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year
        result = result * 31 + month
        result = result * 31 + dayOfMonth
        result = result * 31 + utcTimeMillis.hashCode()
        return result
    }

    override fun toString(): String =
        "CalendarDate(year=$year, month=$month, dayOfMonth=$dayOfMonth, utcTimeMillis=$utcTimeMillis)"
}
