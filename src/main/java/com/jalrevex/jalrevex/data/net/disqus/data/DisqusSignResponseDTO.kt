/*
 * Holds the pubKey and auth strings; Gson can still leave these non-null fields null.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

import com.google.gson.annotations.SerializedName

data class DisqusSignResponseDTO(
    @SerializedName("pubKey")
    val pubKey: String,
    @SerializedName("auth")
    val auth: String
)
