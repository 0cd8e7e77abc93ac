/*
 * Holds a match entry with a date, a JoinedText detail and a list of string items; its key is the
 * id.
 */
package app.live

import java.util.ArrayList
import app.team.JoinedText

class MatchViewEntity(
        val id: String,
        feed: String,
        val pinned: Boolean,
        val date: String,
        val title: String,
        val detail: JoinedText,
        val items: ArrayList<String>
) : LabelHolder(id) {

    override fun getKey() = id
}
