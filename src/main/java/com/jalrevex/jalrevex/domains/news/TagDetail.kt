/*
 * Immutable tag record of three strings, with value-based equality as a data class.
 */
package com.jalrevex.jalrevex.domains.news

data class TagDetail (
        val name: String,
        val url: String,
        val normalizedName: String
)
