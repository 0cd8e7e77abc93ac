package model

import app.content.model2.ContentType

/**
 * One author or tag of the alerts screens (AlertsViewModel's followed and suggested lists), built
 * from the saved tag item by mappers.DetailScreens.toPageModel; [isSelected] is whether it is
 * followed (the lists' switches and follow buttons show it).
 */
data class PageModel(
    val id: String,
    val idNotification: String,
    val name: String,
    val site: String,
    val url: String,
    val contentType: ContentType,
    val image: String? = null,
    val isSelected: Boolean = false,
) {
    /** The follow state under the name the suggestion lists read. */
    val isFollowing: Boolean
        get() = isSelected
}
