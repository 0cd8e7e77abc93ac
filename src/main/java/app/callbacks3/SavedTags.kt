/*
 * Saved authors and tags; each stays null until its fetch fills it.
 */
package app.callbacks3

import app.tags.TagItemBusiness as ArticleModel

data class SavedTags(
    val authors: List<ArticleModel>? = null,
    val tags: List<ArticleModel>? = null
)
