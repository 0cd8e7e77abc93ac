/*
 * Related-news item: title, link, optional image and mime type, and first, backing and last flags.
 */
package app.content

data class RelatedNews(
    val title: String,
    val link: String,
    val imageUrl: String?,
    val imageMimeType: String?,
    val isFirstElement: Boolean,
    val isBacking: Boolean,
    val isLastElement: Boolean
) : ContentItem()
