/*
 * Holds arcId plus access and refresh tokens, mapped by Gson from capitalized JSON keys.
 */
package com.jalrevex.jalrevex.data.dto

import com.google.gson.annotations.SerializedName

data class SNTokenDTO(

    @SerializedName("ARCId")
    var arcId: String,

    @SerializedName("AccessToken")
    var accessToken: String,

    @SerializedName("RefreshToken")
    var refreshToken: String
)
