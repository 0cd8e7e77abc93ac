/*
 * Receives an author's JSON through Gson, with "_id" and "personal_website" renamed and every
 * field nullable, so a missing key leaves null; @Keep stops shrinking from renaming the fields
 * Gson matches by name.
 */
package com.jalrevex.common_functions.data.network.entities.response.author

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class AuthorInfoResponse(
    @SerializedName("_id")
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val bio: String?,
    val image: String?,
    @SerializedName("personal_website")
    val personalWebsite: String?,
    val twitter: String?,
    val status: Boolean?,
    val byline: String?
): BaseNetworkApiResponse()
