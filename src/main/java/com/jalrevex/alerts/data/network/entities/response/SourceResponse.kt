/*
 * Pairs an externalId with its system; either may be absent.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class SourceResponse (
    val externalId: String?,
    val system: String?
)
