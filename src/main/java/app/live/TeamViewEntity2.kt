package app.live

import java.util.ArrayList

/**
 * description may be null; feed is accepted but never stored.
 */
class TeamViewEntity2(
        val id: String,
        feed: String,
        val type: String,
        val pinned: Boolean,
        val title: String,
        val description: String?,
        val items: ArrayList<String>
) : LabelHolder(id) {

    /** The card's date line; null when the card has none. */
    var date: String? = null

    override fun getKey() = id
}
