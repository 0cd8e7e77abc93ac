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

    override fun getKey() = id
}
