/*
 * Bundles related items, tags and comment settings; aboutAuthor starts null and can be assigned
 * later.
 */
package article.model

import com.jalrevex.jalrevex.domains.tags.AuthorInfo

data class Footer(
    val related: List<RelatedItem>,
    val tags: List<TagItem>,
    var aboutAuthor: AuthorInfo? = null,
    val comments: Comments
)
