package app.callbacks3

import app.tags.TagItemBusiness

/**
 * A null list has not been filled yet; an empty list was filled with no items.
 */
data class SavedTags(
    val authors: List<TagItemBusiness>? = null,
    val tags: List<TagItemBusiness>? = null
)
