/*
 * Carries one token, which Gson maps to and from the JSON key token_firebase.
 */
package com.nordetor.prisauseraccountsdk.user_registration.data.sources.dtos

import com.google.gson.annotations.SerializedName

data class TokenDTO(
    @SerializedName("token_firebase") var token: String
)
