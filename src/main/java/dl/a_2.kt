package dl

/**
 * An audio item as the audio tracking reads it (SubscriptionComposables.toPlaybackState): a is the
 * title, b the cover image, d the duration, e the kind (lowercased for tracking), f the path,
 * g the privacy level, h the audio URL, i the media type, j the source URI and m the item's id.
 * Only the fields the mapper reads are known.
 */
class a_2(
    @JvmField val a: String,
    @JvmField val b: String?,
    @JvmField val d: Long,
    @JvmField val e: String,
    @JvmField val f: String,
    @JvmField val g: String,
    @JvmField val h: String?,
    @JvmField val i: Any?,
    @JvmField val j: String?,
    @JvmField val m: String,
)
