/*
 * Holds a match-info entry whose Quote detail may be null; getKey returns the id.
 */
package app.live

import app.team.Quote

class MatchInfoViewEntity(
        val id: String,
        feed: String,
        val type: String,
        val pinned: Boolean,
        title: String?,
        description: String?,
        val detail: Quote?
) : LabelHolder(id) {

    override fun getKey() = id
}
