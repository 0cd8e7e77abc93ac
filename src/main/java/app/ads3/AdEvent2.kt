package app.ads3

/**
 * A state of the video player's ad break, as the player reports it to its listeners
 * (AdStartedEvent and AdSkippedEvent carry the ad's name).
 */
abstract class AdEvent2

/** An ad has loaded and is about to start. */
object AdStartingState : AdEvent2() {
    override fun toString(): String = "AdStarting"
}

/** The ad break is over and the content plays again. */
object AdResumedState : AdEvent2() {
    override fun toString(): String = "AdResumed"
}

/** The ad failed; the content plays again. */
object AdErrorState : AdEvent2() {
    override fun toString(): String = "AdError"
}

/** The content had not started when the ad paused it. */
object AdNotStartedState : AdEvent2() {
    override fun toString(): String = "AdNotStarted"
}

/** The content was playing when the ad paused it. */
object AdPlayingState : AdEvent2() {
    override fun toString(): String = "AdPlaying"
}
