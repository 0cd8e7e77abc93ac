package app.feed.mapper

import app.business.AudioBusiness
import app.business.AuthorsBusiness
import app.business.ContentAdditionalPropertiesBusiness
import app.business.ContentBusiness
import app.business.MediaBusiness
import app.business.MomentsBusiness
import app.business.PhotoBusiness
import app.business.VideoBusiness

// FeedMapperKt's names for the business model's fields (its card mapping was written against
// another shape of app.business); each reads the field of the model that exists.

/** The content's media elements (photos, videos, audios). */
internal val ContentBusiness.media: List<MediaBusiness>? get() = elements?.filterIsInstance<MediaBusiness>()
internal val ContentBusiness.authors: List<AuthorsBusiness>? get() = author?.filterIsInstance<AuthorsBusiness>()
/** The card's place line (location names). */
internal val ContentBusiness.tags: List<Any>? get() = location
internal val ContentBusiness.summary: String? get() = lead
internal val ContentBusiness.kickerStyle: String? get() = kickerType
internal val ContentBusiness.isKickerVisible: Boolean get() = displayKicker
/** In seconds. */
internal val ContentBusiness.updatedAt: Long? get() = publishDate
internal val ContentBusiness.articleType: String? get() = genre
internal val ContentBusiness.keyMoments: List<MomentsBusiness> get() = moments.filterIsInstance<MomentsBusiness>()

/** The card's image: the first photo's url, else the first video's. */
internal fun ContentBusiness.getByline(): String? =
    media?.filterIsInstance<PhotoBusiness>()?.firstOrNull()?.url
        ?: media?.filterIsInstance<VideoBusiness>()?.firstOrNull()?.uri

internal val ContentAdditionalPropertiesBusiness.isHidden: Boolean get() = hideApp == true
internal val ContentAdditionalPropertiesBusiness.showAuthors: Boolean get() = showAuthor == true
internal val ContentAdditionalPropertiesBusiness.showSummary: Boolean get() = showLead == true
/** The card template / layout (vineta, especial, magazine, magazine-left, publi-especial...). */
internal val ContentAdditionalPropertiesBusiness.layout: String? get() = typeCard

internal val MediaBusiness.width: Int?
    get() = when (this) {
        is PhotoBusiness -> width
        is VideoBusiness -> width
        else -> null
    }
internal val MediaBusiness.height: Int?
    get() = when (this) {
        is PhotoBusiness -> height
        is VideoBusiness -> height
        else -> null
    }

/** The media's caption line and its credit ("author / agency"). */
internal fun MediaBusiness.toCaption(caption: String?, author: String?, agency: String?): Pair<String?, String?> =
    Pair(caption, listOfNotNull(author?.takeIf { it.isNotEmpty() }, agency?.takeIf { it.isNotEmpty() })
        .joinToString(" / ").takeIf { it.isNotEmpty() })

internal val AudioBusiness.audioUrl: String? get() = url
