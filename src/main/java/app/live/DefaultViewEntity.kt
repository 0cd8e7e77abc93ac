/*
 * Holds one feed entry with a type, optional date, pin flag, title, description and minute text.
 */
package app.live

data class DefaultViewEntity(
    val id: String,
    val type: String,
    val date: String?,
    val pinned: Boolean,
    val title: String,
    val description: String,
    val minute: String
) : LabelHolder(id)
