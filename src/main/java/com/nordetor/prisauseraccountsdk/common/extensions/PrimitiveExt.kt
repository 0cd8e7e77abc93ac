/*
 * Parses text against fixed date patterns and maps nullable ints to booleans and back.
 */
package com.nordetor.prisauseraccountsdk.common.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val DATE_PATTERNS = arrayOf(
    "dd/MM/yyyy",
    "dd-MM-yyyy",
    "yyyy-MM-dd",
    "yyyy/MM/dd"
)

fun String.toDate(): Date? {
    val v = this.trim()
    if (v.isEmpty()) return null

    for (pattern in DATE_PATTERNS) {
        // Non-lenient parsing rejects day 31 of February instead of rolling it into March, so the
        // next pattern is tried.
        val fmt = SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }
        try {
            return fmt.parse(v)
        } catch (_ : ParseException) {
            // sigue probando otro patrón
        }
    }
    return null
}

fun Int?.toBoolean(): Boolean = when{
    // Any non-zero value, negative included, counts as true.
    this == null || this == 0 -> false
    else -> true
}

fun Boolean.toInt(): Int = when{
    this -> 1
    else -> 0
}
