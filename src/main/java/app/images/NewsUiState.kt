/*
 * Holds the article list, the page to open first and the blocked flag.
 */
package app.images

import article.model.NewsPreview

data class UIState(
    val newsList: List<NewsPreview>,
    val startPage: Int,
    val isBlocked: Boolean
)
