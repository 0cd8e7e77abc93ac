/*
 * Immutable news card model joining nullable texts, media, layout flags, TTS info, display
 * properties and key moments; elements and the caption Pair's components are untyped, so readers
 * must check each type.
 */
package news.view.entity

data class EpNewsCardViewEntity(
    val kicker: String?,
    val kickerLive: Boolean,
    val customKicker: String?,
    val headline: String?,
    val subtitle: String?,
    val author: String?,
    val location: String?,
    val lead: String?,
    val imageRes: String?,
    val loopedVideo: String?,
    val publishDate: String?,
    val caption: Pair<*, *>?,
    val isOpeningXL: Boolean,
    val isMagazine: Boolean,
    val isLeftMagazine: Boolean,
    val isAdvertisingSpecial: Boolean,
    val url: String?,
    val genre: String?,
    val ttsInfo: TtsInfoViewEntity,
    val propertiesViewEntity: EpNewsCardPropertiesViewEntity,
    val elements: List<Any>,
    val keyMoments: List<KeyMomentViewEntity>
)
