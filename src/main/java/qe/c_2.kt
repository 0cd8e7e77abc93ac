package qe

/** The kind of media a tracked playback event is about. */
enum class c_2 {
    AUDIO,
}
