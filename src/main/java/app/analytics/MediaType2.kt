package app.analytics

/** The kind of a tracked multimedia item. */
enum class MediaType2 { AUDIO, VIDEO }
