package article.model

import app.content.model2.ContentStatus

/**
 * Topics are the article's tags, targets its site placements; ttsAssetId is the only nullable
 * field.
 */
data class Metadata (
    val timestamp: Long,
    val externalId: String,
    val system: String,
    val uri: String,
    val isExternal: Boolean,
    val isSpecial: Boolean,
    val subSection: String,
    val publishDate: Long,
    val section: String,
    val site: String,
    val genre: String,
    val topics: List<TagItem>,
    val targets: List<TargetItem>,
    val isSponsored: Boolean,
    val contentRestriction: ContentStatus,
    val showAds: Boolean,
    val ttsAssetId: String?,
)
