/*
 * Looks up the audio referenced by the article's ttsAssetId and, on success, stores it as the
 * header's audio. With no id, it returns before any lookup.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness
import data.business.AudioDetailBusiness
import result.ErrorResult
import result.SuccessResult

class ArticleExtraLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    fun load() {
        val audioId = item.metadata.ttsAssetId ?: return

        val response = repository.audiosRepo.getRefById(audioId)
        // An error result or a null value leaves the header's audio unchanged.
        when (response) {
            is SuccessResult -> {
                (response.value as AudioDetailBusiness?)?.let { item.header.audio = it }
            }
            is ErrorResult -> Unit
        }
    }
}
