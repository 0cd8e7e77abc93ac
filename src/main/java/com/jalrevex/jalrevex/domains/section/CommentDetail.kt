package com.jalrevex.jalrevex.domains.section

/**
 * The comment count of a piece of content (from CommentResultDTO): the thread id, the url it is
 * attached to and the number of comments.
 */
data class CommentDetail(
    val id: String,
    val url: String,
    val number: Int,
)
