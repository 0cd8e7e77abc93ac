/*
 * Carries an ARC id with an access token and a refresh token, which Gson binds to capitalised JSON
 * keys.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

import com.google.gson.annotations.SerializedName

data class SNTokenDTO(
    @SerializedName("ARCId") var arcId: String,
    @SerializedName("AccessToken") var accessToken: String,
    @SerializedName("RefreshToken") var refreshToken: String,
)
