/*
 * Holds a team-info entry whose News detail is never null; getKey returns the id.
 */
package app.live

import app.team.News

class TeamInfoViewEntity(
        val id: String,
        feed: String,
        val type: String,
        val pinned: Boolean,
        title: String?,
        description: String?,
        val detail: News
) : LabelHolder(id) {

    override fun getKey() = id
}
