/*
 * Holds the limit toast's fields, all nullable; text nests one string map inside another.
 */
package com.jalrevex.jalrevex.data.dto.subscription

data class SubscriptionsLimitToastDTO(
    val cta: Map<String, String>?,
    val text: Map<String, Map<String, String>>?,
    val title: Map<String, String>?,
    val subtitle: Map<String, String>?
)
