/*
 * Starts playback from the owner's stored newsItem. A missing player or a missing newsItem clears
 * sourceId, newsItem and sourceUrl and reports the previous sourceUrl through onError. When
 * onResult rejects, a SelectAction is parked in owner.pendingAction instead.
 */
package audio.tts

import app.flow.SelectAction
import app.playback.AudioPlayer
import app.playback.AudioMetadata
import app.content.model2.ContentStatus

class AudioSourceStarter(
    private val player: AudioPlayer?,
    private val owner: NewsPlayerTracker,
    private val metadata: AudioMetadata?
) {

    suspend fun start() {

        if (player == null) {

            // Read before the fields are cleared; an unset URL is reported as an empty string.
            val url = owner.sourceUrl ?: ""

            owner.run {
                sourceId = null
                newsItem = null
                sourceUrl = null
            }

            owner.onError(url)

            return
        }


        if (!owner.onResult("", ContentStatus.UNKNOWN)) {

            owner.pendingAction =
                SelectAction(owner, player, metadata, 2)

            return
        }


        owner.newsItem?.let {

            owner.loadNewsItem(player, it, true)

            return
        }


        val url = owner.sourceUrl ?: ""

        owner.run {
            sourceId = null
            newsItem = null
            sourceUrl = null
        }

        owner.onError(url)

    }

}
