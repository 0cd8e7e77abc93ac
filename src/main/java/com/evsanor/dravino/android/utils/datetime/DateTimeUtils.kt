package com.evsanor.dravino.android.utils.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.base.BaseDateTime
import org.joda.time.chrono.ISOChronology
import org.joda.time.format.b_2
import org.joda.time.format.r
import org.joda.time.format.t_2
import org.joda.time.format.u_2
import org.joda.time.format.v_2
import org.joda.time.tz.FixedDateTimeZone

fun Date.formatDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.US).format(this)

fun Date.formatTime(): String = SimpleDateFormat("h:mm a", Locale.US).format(this)

fun Date.minusDays(days: Int): Date {
    val dt = DateTime(this).minusDays(days)
    return Date(dt.c())
}

fun Date.daysBetween(date: Date): Int {
    // Whole days, truncated toward zero: 36 hours apart gives 1, and the result is negative when
    // this is earlier than date.
    return ((this.time - date.time) / (1000 * 60 * 60 * 24)).toInt()
}

fun String.toDate(template: String): Date? {
    // Throws ParseException on unparseable text instead of returning null.
    return SimpleDateFormat(template, Locale.US).parse(this)
}

// Parses an ISO date-time, keeping the offset found in the text as the zone of the result
fun parse(value: String): Date {
    var formatter = u_2.e0
    if (!formatter.c) {
        formatter = b_2(formatter.a, formatter.b, true, formatter.d, null)
    }
    val parser = formatter.b ?: throw UnsupportedOperationException("Parsing not supported")
    var chronology = formatter.d(null)
    val bucket = r(chronology)
    var position = parser.parseInto(bucket, value, 0)
    if (position >= 0) {
        // The parse succeeds only if the whole string was consumed; trailing text throws.
        if (position >= value.length) {
            val millis = bucket.b(value)
            val offset = bucket.e
            if (formatter.c && offset != null) {
                // Offsets must stay within ±86,399,999 ms, one millisecond short of a full day.
                if (offset < -86399999 || offset > 86399999) {
                    throw IllegalArgumentException("Millis out of range: $offset")
                }
                val zoneId = DateTimeZone.r(offset)
                // A zero offset maps to DateTimeZone.b rather than a new fixed zone.
                chronology = chronology.J(if (offset == 0) DateTimeZone.b else FixedDateTimeZone(zoneId, null, offset, offset))
            } else {
                val parsedZone = bucket.d
                if (parsedZone != null) {
                    chronology = chronology.J(parsedZone)
                }
            }
            var time: BaseDateTime = DateTime(millis, chronology)
            val zone = formatter.e
            if (zone != null) {
                val zonedChronology = time.b().J(zone) ?: ISOChronology.S()
                if (zonedChronology !== time.b()) {
                    time = DateTime(time.c(), zonedChronology)
                }
            }
            return Date(time.c())
        }
    } else {
        // A negative position is the complement of the index where parsing failed.
        position = position.inv()
    }
    throw IllegalArgumentException(t_2.e(position, value))
}

fun parsePeriod(value: String): Int {
    val formatter = v_2.a()
    if (formatter.d == null) {
        throw UnsupportedOperationException("Parsing not supported")
    }
    // For example, field 0 = 1 and PeriodType.b = 2 with the rest zero gives 365 + 62 = 427.
    val ms = Period(formatter.q(value), null)

    // index 0 holds the years
    return (ms.b().b(ms, PeriodType.b) * 31) +
            (ms.b().b(ms, PeriodType.c) * 7) +
            (ms.b().b(ms, PeriodType.d)) +
            (ms.b().b(ms, 0) * 365)
}

fun parsePeriodUnits(value: String): Triple<Int, Int, Int> {
    val formatter = v_2.a()
    if (formatter.d == null) {
        throw UnsupportedOperationException("Parsing not supported")
    }
    val ms = Period(formatter.q(value), null)

    // Same fields as parsePeriod, returned unweighted.
    val first = ms.b().b(ms, 0)
    val second = ms.b().b(ms, PeriodType.b)
    val third = ms.b().b(ms, PeriodType.c)

    return Triple(first, second, third)
}
