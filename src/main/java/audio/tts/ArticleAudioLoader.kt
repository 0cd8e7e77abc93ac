package audio.tts

import app.playback.AudioMetadata
import app.playback.AudioPlayer
import audiodata.AudioRepository
import data.business.AudioDetailBusiness
import mappers.lengthOf
import newsdata.NewsRepository
import article.model.NewsDetailBusiness
import result.Failure
import result.Success

class ArticleAudioLoader(
    private val owner: NewsPlayerTracker,
    private val autoplay: Boolean,
    private val audioId: String,
    private val sourceId: String,
    private val analyticsId: String,
    private val mediaId: String,
    private val player: AudioPlayer
) {

    suspend fun load() {

        // wasPlaying guards against a second load while one is running. The finally block resets
        // it on every exit.
        if (owner.wasPlaying) return

        // Autoplay never loads here. It reports an error and returns before the guard is set.
        if (autoplay) {

            if (audioId != null) {
                owner.onError(audioId)
            }

            return
        }

        owner.wasPlaying = true

        try {

            val cache = owner.pendingEvents

            // Loaded items are kept per audioId in owner.pendingEvents.
            var audioItem = cache[audioId]

            if (audioItem == null) {

                val controller = owner.adController

                // Datos del audio, completados con los de la noticia si están disponibles
                val audio = when (val audioResult =
                    (controller.d as AudioRepository).getAudio(sourceId, analyticsId)) {

                    is Failure -> null

                    is Success -> (audioResult.data as AudioDetailBusiness?)?.let { base ->

                        val withNews = when (val newsResult =
                            (controller.c as NewsRepository).getNews(audioId)) {

                            is Failure -> null

                            is Success -> (newsResult.data as NewsDetailBusiness?)?.let { news ->
                                val details = news.metadata
                                // Where the news is available, its length, name, description and
                                // restriction replace the audio's own values.
                                base.copy(
                                    length = lengthOf(news),
                                    name = details.name,
                                    description = details.description,
                                    contentRestriction = details.contentRestriction
                                )
                            }
                        }

                        // If the news fetch fails, the audio-only details are used.
                        withNews ?: base
                    }
                }

                // The image is built from the final name and description, so from the news values
                // when they were merged.
                audioItem = audio?.copy(
                    image = owner.buildImage(audio.name, audio.description)
                )

                cache[audioId] = audioItem
            }


            // The item is null when the audio fetch failed or returned no data.
            if (audioItem == null) {

                owner.onError(audioId)

                return
            }


            if (owner.onResult(audioItem.name, audioItem.contentRestriction)) {

                val metadata = AudioMetadata(
                    audioId,
                    audioItem.author,
                    audioItem.audioUrl,
                    "elpaistts",
                    mediaId,
                    "",
                    audioItem.image,
                    audioItem.length,
                    audioItem.contractId,
                    audioItem.section,
                    false,
                    null
                )

                // The item is loaded without the retry flag. AudioSourceStarter later reloads the
                // stored newsItem with it.
                owner.loadNewsItem(player, metadata, false)

                owner.newsItem = metadata

                return
            }


            // When the result is refused, the same ids are kept so the load can be retried.
            owner.pendingAction = PendingArticleLoad(
                owner,
                player,
                mediaId,
                audioId,
                sourceId,
                analyticsId
            )

        } finally {

            owner.wasPlaying = false
        }
    }
}
