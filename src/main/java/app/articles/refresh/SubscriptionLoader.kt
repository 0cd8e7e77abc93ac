/*
 * Attaches the header media's audio when the media is a PrimaryAudio that has audio, and returns
 * Unit. Otherwise it returns null without a call.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness
import article.model.PrimaryAudio

class SubscriptionLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    suspend fun load(): Unit? {
        val header = item.header
        val primary = header.media as? PrimaryAudio
        val audio = primary?.audio ?: return null

        repository.attachAudio(audio)
        return Unit
    }
}
