/*
 * Gson type adapter that reads and writes dates as strings in a caller-supplied SimpleDateFormat
 * pattern, using the default locale.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class GsonCustomDateAdapter(dateFormatTemplate: String) : TypeAdapter<Date>() {

    private val dateFormat = SimpleDateFormat(dateFormatTemplate, Locale.getDefault())

    override fun read(jr: JsonReader?): Date? {

        return try {
            val date = jr?.nextString() ?: return null
            // SimpleDateFormat is not thread-safe, so parsing and formatting lock on the one
            // shared instance.
            synchronized(dateFormat, { dateFormat.parse(date) })
        } catch (e: Exception) {
            Timber.e(e)
            // A parse failure is logged and yields null instead of throwing.
            null
        }
    }

    override fun write(jw: JsonWriter?, date: Date?) {
        date ?: return
        jw ?: return
        jw.value(synchronized(dateFormat, { dateFormat.format(date) }))
    }
}
