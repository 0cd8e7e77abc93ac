package audio.tts

import app.playback.AudioPlayer

/**
 * The retry ArticleAudioLoader leaves when the access check refused the audio: running it asks
 * for the same article's audio again (NewsPlayerTracker.reportEvent with the same values).
 */
class PendingArticleLoad(
    private val owner: NewsPlayerTracker,
    private val player: AudioPlayer,
    private val url: String,
    private val account: String,
    private val audioId: String,
    private val headline: String
) : () -> Any? {
    override fun invoke(): Any? {
        owner.reportEvent(player, url, account, audioId, headline)
        return Unit
    }
}
