/*
 * Wraps a single token, which Gson reads and writes under the token_firebase JSON key.
 */
package com.jalrevex.jalrevex.data.dto

import com.google.gson.annotations.SerializedName

data class TokenDTO(
    @SerializedName("token_firebase")
    var token: String
)
