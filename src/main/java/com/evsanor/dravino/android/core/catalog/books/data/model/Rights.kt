/*
 * Gson-mapped license rights: nullable print and copy counts plus an optional start and end date
 * window, each null when missing from the JSON.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Rights(
        @SerializedName("print")
        val print: Int?,
        @SerializedName("copy")
        val copy: Int?,
        @SerializedName("start")
        val start: Date?,
        @SerializedName("end")
        val end: Date?
)
