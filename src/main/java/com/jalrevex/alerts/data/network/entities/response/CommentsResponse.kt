/*
 * Carries comment settings for a content item from the network; allow is the only non-nullable
 * field.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class CommentsResponse(
    val externalId: String?,
    val display: Boolean?,
    val type: String?,
    val allow: Boolean,
    val closeDate: Long?
)
