/*
 * Wraps a news card and its actions as a function of an AudioPlayer, so invoking it asks the
 * actions to play the card's TTS.
 */
package app.catalog.flow

import app.article.NewsCoverActions
import app.playback.AudioPlayer
import news.view.entity.EpNewsCardViewEntity

class ActionHandler(
    private val actions: NewsCoverActions,
    private val newsCardVO: EpNewsCardViewEntity,
    private val kind: Int
) : Function1<AudioPlayer, Unit> {
    override fun invoke(audioPlayer: AudioPlayer) {
        // Every kind value reaches playTts with the same card and player.
        when(kind) {
            0,  -> actions.playTts(newsCardVO, audioPlayer)
            else -> actions.playTts(newsCardVO, audioPlayer)
        }
    }

}
