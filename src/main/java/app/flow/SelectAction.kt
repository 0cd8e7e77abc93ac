package app.flow

import app.playback.AudioMetadata
import app.playback.AudioPlayer
import audio.tts.NewsPlayerTracker

/**
 * Retry actions that R8 merged into one class, told apart by [kind]. Kind 2 is the one
 * AudioSourceStarter leaves when the access check refused playback: it starts the same source
 * again (NewsPlayerTracker.loadNewsItem); without an item there is nothing to retry.
 */
class SelectAction(
    private val owner: NewsPlayerTracker,
    private val player: AudioPlayer,
    private val metadata: AudioMetadata?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 2) {
            metadata?.let { owner.loadNewsItem(player, it) }
        }
        return Unit
    }
}
