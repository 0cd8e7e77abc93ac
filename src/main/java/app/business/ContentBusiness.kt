/*
 * A single content entry; AreaBusiness compares its type with ContentFormat.AD.value to tell ads
 * from other content.
 */
package app.business

/**
 * author, location, elements, related, moments and resourcePhotos hold Any, so readers must cast
 * each item; related defaults to an empty ArrayList, isFullSpan to false and updateDate to null.
 */
data class ContentBusiness(
    val genre: String?,
    val type: String,
    val isPremium: Boolean,
    val forSubscribers: Boolean,
    val isFreemiumT2: Boolean?,
    val author: ArrayList<Any>?,
    val url: String?,
    val urlArchive: String?,
    val kicker: String?,
    val title: String?,
    val subtitle: String?,
    val lead: String?,
    val kickerType: String?,
    val location: List<Any>?,
    val elements: ArrayList<Any>?,
    val ttsInfo: TtsInfoBusiness,
    val isInternalContent: Boolean,
    val isFullSpan: Boolean = false,
    val contentAdditionalProperties: ContentAdditionalPropertiesBusiness?,
    val updateDate: String? = null,
    val externalId: String,
    val displayKicker: Boolean,
    val customKicker: String?,
    val storyLength: StoryLengthBusiness?,
    val related: List<Any> = ArrayList(),
    val moments: List<Any>,
    val contentRestrictions: String?,
    val paywallArchive: String,
    val resourcePhotos: ArrayList<Any>?,
    val haveResourcePhoto: Boolean,
    val resourceUrl: String?,
    val resourceUrlApp: String?,
    val publishDate: Long?
)
