/*
 * Audio locution link; Gson reads mimeType from the "mime-type" key, and either field may be null.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocutionResponse(
    @SerializedName("mime-type")
    val mimeType: String?,
    val uri: String?
)
