/*
 * Gson wrapper around a single nullable URI string, nested in sponsor responses.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UriResponse(
    @SerializedName("uri")
    val uri: String?
)
