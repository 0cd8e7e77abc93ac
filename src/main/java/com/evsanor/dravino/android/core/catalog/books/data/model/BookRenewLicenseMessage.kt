/*
 * Gson model of a message given as an optional resource id and optional string arguments, with a
 * required default value.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookRenewLicenseMessage(
    @SerializedName("resourceID")
    val id: String?,

    @SerializedName("resourceDefaultValue")
    val defaultValue: String,

    @SerializedName("resourceArg")
    val args: Map<String, String>?,
)
