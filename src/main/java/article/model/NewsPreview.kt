/*
 * Describes a linked news item by its url; every other field has a default, so only url is
 * required.
 */
package article.model

import com.jalrevex.jalrevex.domains.tags.AuthorInfo

data class NewsPreview(
    val url: String,
    val title: String? = null,
    val kicker: String? = null,
    val subtitle: String? = null,
    val authors: List<AuthorInfo> = emptyList(),
    val publishDate: Long = 0,
    val image: ImageItem? = null,
    val isInternal: Boolean = true,
    val isItalic: Boolean = false
)
