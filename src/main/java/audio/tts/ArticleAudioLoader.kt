/*
 * Resolves an audio item for an article and hands it to the player through the owning
 * NewsPlayerTracker. load fetches the audio by reference and overlays the news headline and
 * restriction when the news detail also loads. It caches the outcome in owner.pendingEvents, keyed
 * by audioId. owner.onResult then chooses between two paths: load the player now and store the
 * built metadata as owner.newsItem, or park a PendingArticleLoad in owner.pendingAction.
 * owner.wasPlaying acts as a busy flag around the whole sequence.
 */
package audio.tts

import app.playback.AudioMetadata
import app.playback.AudioPlayer
import app.config.MediaTtsRepository
import data.business.AudioDetailBusiness
import news.detail.NewsDetailRepository
import newsdetail.NewsDetailLoader
import article.model.NewsDetailBusiness
import result.ErrorResult as Failure
import result.SuccessResult as Success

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

        // A load already running on the same owner makes this call a no-op; the flag is set below
        // and cleared in the finally block.
        if (owner.wasPlaying) return

        // With autoplay on, nothing is fetched: the audio id goes to onError and the method
        // returns before the busy flag is touched.
        if (autoplay) {

            if (audioId != null) {
                owner.onError(audioId)
            }

            return
        }

        owner.wasPlaying = true

        try {

            val cache = owner.pendingEvents

            var audioItem = cache[audioId]

            if (audioItem == null) {

                // Throws if adController is null; the finally block still clears wasPlaying.
                val controller = owner.adController!!

                // Datos del audio, completados con los de la noticia si están disponibles
                val audio = when (val audioResult =
                    (controller.d as MediaTtsRepository).getMediaByRef(audioId, sourceId)) {

                    is Failure -> null

                    is Success -> (audioResult.value as AudioDetailBusiness?)?.let { base ->

                        val withNews = when (val newsResult =
                            NewsDetailLoader(controller.c as NewsDetailRepository).loadNewsDetail(mediaId)) {

                            is Failure -> null

                            is Success -> (newsResult.value as NewsDetailBusiness?)?.let { news ->
                                val details = news.metadata
                                val headline = news.header.header
                                // Where the news is available, its title, subtitle and
                                // restriction replace the audio's name, description and restriction.
                                base.copy(
                                    name = headline.title,
                                    description = headline.subtitle,
                                    contentRestriction = details.contentRestriction
                                )
                            }
                        }

                        // A failed or empty news lookup falls back to the unmerged audio. A failed
                        // audio lookup yields null and reaches the error branch below.
                        withNews ?: base
                    }
                }

                // The audio keeps its own image; name and description are the news values when
                // they were merged.
                audioItem = audio

                // A null outcome is stored too, but the lookup above treats null as a miss, so the
                // next load fetches again.
                cache[audioId] = audioItem
            }


            if (audioItem == null) {

                owner.onError(audioId)

                return
            }


            if (owner.onResult(audioItem.site, audioItem.contentRestriction)) {

                val metadata = AudioMetadata(
                    mediaId,
                    audioItem.idExternal,
                    audioItem.audioUrl,
                    "elpaistts",
                    audioItem.name,
                    audioItem.author,
                    audioItem.description,
                    audioItem.imageUrl,
                    audioItem.length.toLong(),
                    audioItem.contractId,
                    false,
                    null
                )

                // The flag passed here is false, while AudioSourceStarter passes true to the same
                // call.
                owner.loadNewsItem(player, metadata, false)

                owner.newsItem = metadata

                return
            }


            // When onResult returns false, the loader's constructor arguments except autoplay are
            // kept in a PendingArticleLoad instead of loading.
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
