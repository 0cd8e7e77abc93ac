/*
 * Holds the wall's text blocks, which may be null, and its element list, which may not.
 */
package com.jalrevex.jalrevex.data.dto.subscription

data class WallConfigDTO(
    val cta: Map<String, String>?,
    val showMore: Map<String, String>?,
    val title: Map<String, String>?,
    val login: Map<String, String>?,
    val signup: Map<String, String>?,
    val elements: List<WallElementDTO>
)
