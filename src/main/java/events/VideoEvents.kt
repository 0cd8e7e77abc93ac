package events

import app.ads3.AdEvent2

/** The web players' events that the app's own player has no counterpart for (the others are app.ads3's). */

/** The player failed to play the video. */
object PlayerFailed : AdEvent2() {
    override fun toString(): String = "PlayerFailed"
}

/** The player waits for data (the YouTube page's player is ready and loading). */
object VideoBuffering : AdEvent2() {
    override fun toString(): String = "VideoBuffering"
}

/** The user started moving the position, from [position]. */
data class SeekStart(val position: Double) : AdEvent2()
