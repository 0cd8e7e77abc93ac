/*
 * Gson-parsed holder of three optional string-to-string maps keyed by the same JSON names.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EntitlementsModelDTO (
        @SerializedName("pdfs")
        val pdfs: Map<String, String>?,

        @SerializedName("permissions")
        val permissions: Map<String, String>?,

        @SerializedName("sites")
        val sites: Map<String, String>?
)
