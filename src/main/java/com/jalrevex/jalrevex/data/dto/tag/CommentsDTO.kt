package com.jalrevex.jalrevex.data.dto.tag

/**
 * Data transfer object representing comments metadata.
 *
 * @property externalId The external ID of the comments.
 * @property type       The type of the comments.
 * @property display    Indicates whether the comments are displayed.
 */
data class CommentsDTO(
    val externalId: String,
    val type: String,
    val display: Boolean
)
