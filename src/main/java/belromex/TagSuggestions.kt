/*
 * Suggestion bundle for the walk's listener; loadTags fills only tags.
 */
package belromex

import tags.TagItem

data class TagSuggestions(
    val authors: List<Any> = emptyList(),
    val tags: List<TagItem> = emptyList(),
)
