package app.articles.refresh

import article.model.NewsDetailBusiness
import result.ErrorResult
import result.SuccessResult

class ArticleExtraLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    fun load() {
        // Articles without an audio id skip the request entirely.
        val audioId = item.metadata.audioId ?: return

        val response = repository.audiosRepo.getAudioDetail(audioId)
        when (response) {
            is SuccessResult -> {
                // Errors or null values keep the current audio.
                response.value?.let { item.header.audio = it }
            }
            is ErrorResult -> Unit
        }
    }
}
