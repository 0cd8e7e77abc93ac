/*
 * Holds one photo as received from the network, with every field nullable; it can nest another
 * PhotoResponse through photo, so the nesting has no fixed depth.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class PhotoResponse (
    val additionalProperties: AdditionalPropertiesResponse?,
    val author: String?,
    val image: ImageResponse?,
    val caption: String?,
    val title: String?,
    val agency: String?,
    val htmlContent: String?,
    val photoLink: UriResponse?,
    val versions: List<ImageResponse>?,
    val link: String?,
    val photo: PhotoResponse?
)
