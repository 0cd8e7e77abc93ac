/*
 * Two-argument callback chosen by index. Index 0 takes a url and an AudioPlayer and finds the
 * first SimpleCard in the current content whose news url matches. It then loads that card's TTS
 * audio into the player. Any other index takes site and section strings and returns the section
 * header's name, or an empty string when the name is null.
 */
package app.express2

import app.home.cards.SimpleCard
import app.playback.AudioMetadata
import app.playback.AudioPlayer

class UrlActionHandler(private val viewModel: ContentViewModel, private val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val url = p1 as String
                val player = p2 as AudioPlayer
                val state = viewModel.uiStateFlow
                val content = state.value.content
                val card = content.filterIsInstance<SimpleCard>().firstOrNull {
                    it.news.url == url
                } ?: return Unit
                val audioDetail = card.news.ttsAudioDetail
                // Cards without TTS audio detail are skipped silently. Otherwise the metadata is
                // built from the url, the card title and the audio detail, with length converted
                // to Long.
                if (audioDetail != null) {
                    val meta = AudioMetadata(
                        url,
                        audioDetail.idRef,
                        audioDetail.audioUrl,
                        "publishertts",
                        card.news.title,
                        "",
                        audioDetail.description,
                        audioDetail.imageUrl,
                        audioDetail.length.toLong(),
                        audioDetail.contractId,
                        false,
                        null
                    )
                    viewModel.ttsController.loadNewsItem(player, meta)
                }
                Unit
            }
            else -> {
                val site = p1 as String
                val section = p2 as String
                viewModel.eventTracker.getSectionHeader(site, section, false).name ?: ""
            }
        }
    }
}
