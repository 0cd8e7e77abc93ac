/*
 * Wraps a list of ArcProduct values under a single result field.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class ProductResponse(
    val result: List<ArcProduct>
)
