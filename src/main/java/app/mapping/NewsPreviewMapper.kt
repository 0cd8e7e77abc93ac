package app.mapping

import app.content.model2.ListContentBusiness
import article.model.ImageItem
import article.model.NewsPreview

/**
 * A news list result as the article pager's preview (the list a detail swipes through): its url,
 * texts, date and image. A result without a url cannot be opened, so it gives null and the
 * callers leave it out (the search and tag-page loaders).
 */
internal fun ListContentBusiness.toNewsPreview(): NewsPreview? {
    val url = uri
    if (url.isNullOrBlank()) return null
    return NewsPreview(
        url = url,
        title = title,
        kicker = kicker,
        subtitle = subTitle,
        publishDate = updatedDate.time,
        image = image?.let { ImageItem(uri = it.uri, mimeType = it.mimeType, aspectRatio = it.aspectRatio) },
    )
}
