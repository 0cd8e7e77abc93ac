/*
 * Passes the social request and forceRefresh flag straight to the repository's resolveEmbeds.
 */
package app.articles.refresh

import article.model.Social

class ForcedRefreshLoader(
    private val repository: ArticleDataSource,
    private val request: Social,
    private val forceRefresh: Boolean,
) {

    suspend fun load() {
        repository.resolveEmbeds(request, forceRefresh)
    }
}
