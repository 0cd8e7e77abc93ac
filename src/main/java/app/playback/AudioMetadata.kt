/*
 * Describes one playable audio item and derives the player type from its account.
 */
package app.playback

data class AudioMetadata(
    val url:String,
    val audioId: String,
    val audioUrl: String,
    val account: String,
    val title: String,
    val author: String,
    val description: String,
    val image: String,
    val duration: Long,
    val contractId: String?,
    val isPodcast: Boolean,
    val podcastName: String?,
) {
    /**
     * One specific account value selects "tts"; every other account gets "html5".
     */
    val playerType = if (account == "elpaistts") "tts" else "html5"
}
