/*
 * Menu entry; only uriDTO may be null, so title and updatedDate are always required.
 */
package com.jalrevex.jalrevex.data.dto.section

data class MenuDTO(
    val uriDTO: UriDTO?,
    val title: String,
    val updatedDate: Long
)
