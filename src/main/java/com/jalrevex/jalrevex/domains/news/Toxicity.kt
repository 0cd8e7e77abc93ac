/*
 * Immutable pair of a Float value and a type string, compared by value.
 */
package com.jalrevex.jalrevex.domains.news

data class Toxicity (
        val value: Float,
        val type: String
)
