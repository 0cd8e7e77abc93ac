package app.content.model

/**
 * The "elementType" of a front page content's elements that the front page mapper reads: a photo,
 * a video, an audio, and the live element whose messages are the story's key moments (its first
 * thread is the live's id).
 */
enum class ElementType2(val value: String) {
    PHOTO("elementPhoto"),
    VIDEO("elementVideo"),
    AUDIO("elementAudio"),
    MOMENTS("liveExtension"),
}
