/*
 * Holds shared Gson instances that differ only in how Date fields are read and written.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

object Serializer {

    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, GsonDateAdapter())
        .create()

    @JvmStatic
    val gsonBookWithLicensee: Gson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java,
            GsonCustomDateAdapter("EEE MMM dd HH:mm:ss z yyyy").nullSafe()
        )
        .create()

    @JvmStatic
    val gsonBookUserContent: Gson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java,
            GsonCustomDateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").nullSafe()
        )
        .create()
}
