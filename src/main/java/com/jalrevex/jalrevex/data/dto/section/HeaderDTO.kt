/*
 * Section header data; title defaults to an empty string, while subTitle defaults to null.
 */
package com.jalrevex.jalrevex.data.dto.section

data class HeaderDTO (
    val title: String? = "",
    val subTitle: String? = null,
    val additionalProperties: HeaderPropertiesDTO?,
    val link: UriDTO?,
    val menu: List<MenuDTO>?,
    val sponsor: SponsorDTO?
)
