package content

/**
 * An article entry of a section's list: its [title], its [link], its [position] in the list and
 * its card [format]; the section list reports each as an impression (tracking.TrackedItem).
 */
data class ArticleItem(
    val title: String?,
    val link: String?,
    val position: Int,
    val format: String?
) : ContentItem
