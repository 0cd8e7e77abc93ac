package com.evsanor.dravino.android.utils.misc

import java.util.Calendar
import java.util.TimeZone

object TimeUtils {

    /** Midnight (local time) of the day [days] days from today, in milliseconds; 1 is tomorrow. */
    @JvmStatic
    fun getStartDayTime(days: Int): Long =
        Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    /**
     * The device's time zone offset in minutes as JavaScript gives it: UTC minus local time, so
     * UTC+2 is -120.
     */
    @JvmStatic
    fun getTimezoneOffset(): Int = -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
}
