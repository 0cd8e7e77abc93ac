/*
 * Calendar-day comparisons in the device's default time zone.
 */
package com.evsanor.dravino.android.core.utils

import android.text.format.DateUtils

import java.util.Calendar
import java.util.Date

fun areDatesSameDay(date1: Date?, date2: Date?): Boolean {
    // Either date being null gives false, even when both are null.
    if (date1 == null || date2 == null) {
        return false
    }

    val firstCal = Calendar.getInstance()
    val secondCal = Calendar.getInstance()
    firstCal.time = date1
    secondCal.time = date2

    return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR)
            && firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR)
}

fun isToday(timeInMillis: Long): Boolean {
    return DateUtils.isToday(timeInMillis)
}

fun isYesterday(timeInMillis: Long): Boolean {
    // Shifting forward one day turns yesterday into today: a time 24 hours ago plus DAY_IN_MILLIS
    // lands on the current day.
    return DateUtils.isToday(timeInMillis + DateUtils.DAY_IN_MILLIS)
}
