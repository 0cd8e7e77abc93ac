/*
 * Parses eight-digit yyyyMMdd dates, logging and returning null on a parse failure. The first
 * function reads them as UTC midnight, the second in the device's default zone.
 */
package com.evsanor.dravino.android.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

fun parseSimpleDate(date: String): Date? {
    // A new formatter is made per call because SimpleDateFormat is not thread-safe.
    val parser = SimpleDateFormat("yyyyMMdd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    return try {
        parser.parse(date)
    } catch (e: ParseException) {
        Timber.e(e)
        null
    }
}

fun parseSimpleDateRaw(date: String): Date? {
    val parser = SimpleDateFormat("yyyyMMdd", Locale.US)
    return try {
        parser.parse(date)
    } catch (e: ParseException) {
        Timber.e(e)
        null
    }
}
