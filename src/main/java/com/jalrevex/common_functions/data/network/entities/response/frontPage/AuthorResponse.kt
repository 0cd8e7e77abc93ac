/*
 * Holds one author entry that Gson fills from a front-page JSON response. Role is the only field
 * allowed to be absent, and the tag data nests as its own response type.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthorResponse(
        @SerializedName("role")
        val role: String?,
        @SerializedName("signature")
        val signature: String,
        @SerializedName("tagAuthor")
        val tagAuthor: TagAuthorResponse,
        @SerializedName("id")
        val id: String
)
