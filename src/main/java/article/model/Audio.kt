package article.model

import data.business.AudioDetailBusiness

/**
 * An audio of an article: the primary audio or an audio block of the body. mediaType is the
 * account the media service files it under; detail is filled in later by the media lookup.
 */
data class Audio(
    val mediaId: String,
    val mediaType: String,
    val title: String,
    val caption: String,
    val author: String,
    val agency: String,
    val uri: String,
    val image: ImageItem?,
    val podcastName: String?,
    val newsUri: String,
    var detail: AudioDetailBusiness? = null
)
