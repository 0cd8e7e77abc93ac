package com.jalrevex.jalrevex.data.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date formatting for the app's screens and data. */
object TimeUtils {

    /** [millis] (since the epoch) written with [pattern] in GMT. */
    fun getFormattedDateGMT(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(Date(millis))
}
