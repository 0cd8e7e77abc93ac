/*
 * Request entity pairing a type string with a tag string, compared by value.
 */
package com.jalrevex.alerts.data.network.entities.request

internal data class TagPageRequest(
    val type: String,
    val tag: String,
)
