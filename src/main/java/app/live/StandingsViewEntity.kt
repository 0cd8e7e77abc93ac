/*
 * Holds a standings entry with a date, a title and string items, keyed by id.
 */
package app.live

import java.util.ArrayList

class StandingsViewEntity(
        val id: String,
        feed: String,
        val pinned: Boolean,
        val date: String,
        val title: String,
        val items: ArrayList<String>
) : LabelHolder(id) {

    override fun getKey() = id
}
