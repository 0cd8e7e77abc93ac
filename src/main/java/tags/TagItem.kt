package tags

import app.tags.ContentKind

/**
 * A tag suggested to follow (the trending tags, belromex.TagSuggestions): its id, the id its
 * notifications use (the same id for tags), its name, the host and url of its page, its kind
 * (ContentKind.Tag) and whether it is followed.
 */
data class TagItem(
    val id: String,
    val notificationId: String,
    val name: String,
    val host: String,
    val url: String,
    val type: ContentKind,
    val isFollowed: Boolean
)
