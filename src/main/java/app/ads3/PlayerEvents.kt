package app.ads3

/** The player is set up and ready to play its first item. */
object PlayerReadyEvent : AdEvent2() {
    override fun toString(): String = "PlayerReady"
}

/** Playback of an item started. */
object PlaybackStartedEvent : AdEvent2() {
    override fun toString(): String = "PlaybackStarted"
}

/** Playback of an item reached its end. */
object PlaybackEndedEvent : AdEvent2() {
    override fun toString(): String = "PlaybackEnded"
}

/** The user paused the playback. */
object PauseEvent : AdEvent2() {
    override fun toString(): String = "Pause"
}

/** The playback goes on after a pause. */
object ResumeEvent : AdEvent2() {
    override fun toString(): String = "Resume"
}

/** The player was stopped (closed or released). */
object StopEvent : AdEvent2() {
    override fun toString(): String = "Stop"
}

/** The position moved to [position] seconds. */
data class SeekEvent(val position: Double) : AdEvent2()

/** The periodic progress report: [currentTime] of [duration], in seconds. */
data class ProgressEvent(val currentTime: Double, val duration: Double) : AdEvent2()
