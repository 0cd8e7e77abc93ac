/*
 * Holds one comment thread's id, associated URL and message count; empty strings and zero mean no
 * thread.
 */
package com.jalrevex.jalrevex.data.dto.comment

data class CommentResultDTO(
    val id: String,
    val associatedUrl: String,
    val number: Int
)
