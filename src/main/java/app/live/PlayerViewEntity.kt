package app.live

import java.util.ArrayList

/**
 * getKey returns id; description may be null, and feed is not kept.
 */
class PlayerViewEntity(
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
