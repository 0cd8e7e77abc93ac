package com.jalrevex.jalrevex.domains.news

/**
 * The comment set-up of a piece of content: its thread id, whether comments are shown and
 * allowed, the comment system's type ("disqus", ...), whether the thread is closed, and the
 * number of comments (-1 while unknown).
 */
data class Comment(
    val id: String = "-1",
    val display: Boolean = false,
    val allow: Boolean = false,
    val type: String = "",
    val isClosed: Boolean = false,
    val commentsCounter: Int = -1,
)
