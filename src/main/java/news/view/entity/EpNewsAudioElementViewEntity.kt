/*
 * Immutable record of one news audio item: required ids, caption, duration and URLs, plus nullable
 * author, image, podcast and contract fields.
 */
package news.view.entity

data class EpNewsAudioElementViewEntity(
    val audioId: String,
    val account: String,
    val author: String?,
    val caption: String,
    val title: String,
    val image: String?,
    val duration: Long,
    val url: String,
    val newsUrl: String,
    val podcastTitle: String?,
    val podcastName: String?,
    val contractId: String?,
)
