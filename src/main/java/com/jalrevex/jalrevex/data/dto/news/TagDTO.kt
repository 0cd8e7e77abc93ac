package com.jalrevex.jalrevex.data.dto.news

/**
 * A tag or topic of a story's taxonomy.
 */
data class TagDTO(
    var name: String?,
    var url: String?,
    var normalizedName: String?
)
