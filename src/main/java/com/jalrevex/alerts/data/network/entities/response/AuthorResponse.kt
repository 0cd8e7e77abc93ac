/*
 * Holds an author's names, signature, image link and external id as received from the network;
 * every field is nullable.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class AuthorResponse(
    val normalizedName: String?,
    val uri: String?,
    val name: String?,
    val signature: String?,
    val image: UriResponse?,
    val externalId: String?
)
