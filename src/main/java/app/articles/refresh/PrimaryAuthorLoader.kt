/*
 * Loads the scoreboard for the header's deportLink. It returns null and makes no call when the
 * link is absent, and Unit otherwise.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness

class PrimaryAuthorLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    suspend fun load(): Unit? {
        val deportLink = item.header.deportLink ?: return null
        repository.loadScoreboard(deportLink)
        return Unit
    }
}
