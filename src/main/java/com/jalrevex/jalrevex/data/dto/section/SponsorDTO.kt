/*
 * Sponsor record with a required title and name and an optional URI.
 */
package com.jalrevex.jalrevex.data.dto.section

data class SponsorDTO(
    val title: String,
    val name: String,
    val uri: UriDTO?,
)
