/*
 * Immutable request entity carrying a single next-page URL string.
 */
package com.jalrevex.alerts.data.network.entities.request

internal data class NextPageRequest(
    val nextPageUrl: String,
)
