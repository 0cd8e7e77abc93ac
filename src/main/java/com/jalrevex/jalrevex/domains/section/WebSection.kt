/*
 * Immutable pair of title and link strings, compared by value as a data class.
 */
package com.jalrevex.jalrevex.domains.section

data class WebSection(
    val title : String,
    val link : String
)
