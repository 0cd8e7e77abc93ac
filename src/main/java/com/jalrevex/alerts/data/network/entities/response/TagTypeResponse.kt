/*
 * Describes a tag type by name, normalizedName, signature, role and optional image, all nullable.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class TagTypeResponse (
    val name: String?,
    val normalizedName: String?,
    val signature: String?,
    val role: String?,
    val image: ImageResponse?
)
