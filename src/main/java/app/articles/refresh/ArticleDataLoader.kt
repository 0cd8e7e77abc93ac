/*
 * Hands the audio held in the given article data to the repository's attachAudio.
 */
package app.articles.refresh

import article.model.ArticleData

class ArticleDataLoader(
    private val repository: ArticleDataSource,
    private val data: ArticleData,
) {

    suspend fun load() {
        repository.attachAudio(data.audio)
    }
}
