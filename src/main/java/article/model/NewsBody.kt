package article.model

import data.business.AudioDetailBusiness

/**
 * The head of an article's detail: the related match, headline, byline and primary media.
 */
data class NewsBody(
    val deportLink: DeportLink?,
    val header: NewsHeadline,
    val metadata: NewsMetadata,
    val media: PrimaryMedia?
) {
    /** The article's text-to-speech audio, when the detail refresh has found one (null until then). */
    var audio: AudioDetailBusiness? = null
}
