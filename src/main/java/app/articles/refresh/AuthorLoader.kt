/*
 * Loads the scoreboard for the header's deportLink. It returns null without calling the repository
 * when there is no link, and Unit otherwise.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness

class AuthorLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    suspend fun load(): Unit? {
        val deportLink = item.header.deportLink ?: return null
        repository.loadScoreboard(deportLink)
        return Unit
    }
}
