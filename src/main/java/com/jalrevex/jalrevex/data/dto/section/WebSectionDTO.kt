/*
 * Mutable record for a web section holding a title, a link and an optional icon.
 */
package com.jalrevex.jalrevex.data.dto.section

data class WebSectionDTO(
    var title: String,
    var link: String,
    var icon: String?,
)
