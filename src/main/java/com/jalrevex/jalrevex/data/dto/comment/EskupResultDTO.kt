/*
 * Carries the status, code, info and message id fields of a response, each starting as an empty
 * string.
 */
package com.jalrevex.jalrevex.data.dto.comment

import com.google.gson.annotations.SerializedName

data class EskupResultDTO(
    @SerializedName("status")
    var status: String = "",
    @SerializedName("code")
    var code: String = "",
    @SerializedName("info")
    var info: String = "",
    @SerializedName("idmsg")
    var idmsg: String = "")
