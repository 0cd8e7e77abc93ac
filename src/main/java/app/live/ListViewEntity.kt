package app.live

import java.util.ArrayList

/**
 * feed is not stored as a property; getKey returns id.
 */
class ListViewEntity(
        val id: String,
        feed: String,
        val type: String,
        val pinned: Boolean,
        val title: String,
        val description: String?,
        val items: ArrayList<Any>
) : LabelHolder(id) {

    /** The card's date line and author (name, photo, role); null or empty when the card has none. */
    var date: String? = null
    var authorName: String = ""
    var authorAvatar: String = ""
    var authorRole: String = ""

    override fun getKey() = id
}
