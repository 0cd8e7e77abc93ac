package com.evsanor.dravino.android.utils.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.joda.time.format.ISOPeriodFormat

fun Date.formatDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.US).format(this)

fun Date.formatTime(): String = SimpleDateFormat("h:mm a", Locale.US).format(this)

fun Date.minusDays(days: Int): Date {
    val dt = DateTime(this).minusDays(days)
    return dt.toDate()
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

// Parses an ISO date-time, keeping the offset found in the text as the zone of the result. Text
// that isn't a whole ISO date-time throws IllegalArgumentException.
fun parse(value: String): Date =
    ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value).toDate()

// An ISO period ("P1M2W3D") in days: a year counts 365 days, a month 31 and a week 7.
fun parsePeriod(value: String): Int {
    val period = ISOPeriodFormat.standard().parsePeriod(value)
    return (period.months * 31) +
            (period.weeks * 7) +
            period.days +
            (period.years * 365)
}

// The years, months and weeks of an ISO period, unweighted.
fun parsePeriodUnits(value: String): Triple<Int, Int, Int> {
    val period = ISOPeriodFormat.standard().parsePeriod(value)
    return Triple(period.years, period.months, period.weeks)
}
