package com.evsanor.dravino.android.core.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class SerializerTest {

    /** A book bookmark's UTC time is read as UTC on a device in another time zone. */
    @Test
    fun bookUserContentReadsUtcTimeInAnotherZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        try {
            val date = Serializer.gsonBookUserContent.fromJson("\"2020-01-01T00:00:00.000Z\"", Date::class.java)
            assertEquals(1577836800000L, date.time)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
