/*
 * Serializable id and name pair; idAuto maps to the JSON key id_auto, and decoding requires both
 * keys.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data.sources

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewsletterItem (
    @SerialName("id_auto")
    val idAuto: String,
    val name: String
)
