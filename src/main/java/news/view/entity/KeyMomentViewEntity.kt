/*
 * Immutable key moment with its title, live id and publish date as a Long.
 */
package news.view.entity

data class KeyMomentViewEntity(
    val title: String,
    val liveId: String,
    val publishDate: Long
)
