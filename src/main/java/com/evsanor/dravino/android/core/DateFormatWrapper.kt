/*
 * Gives the medium date format for the context, fetched anew on each read.
 */
package com.evsanor.dravino.android.core

import android.content.Context
import java.text.DateFormat

class DateFormatWrapper(private val context: Context) {
    val mediumDateFormat: DateFormat get() = android.text.format.DateFormat.getMediumDateFormat( context)
}
