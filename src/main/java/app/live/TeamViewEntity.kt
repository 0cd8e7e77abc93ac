/*
 * Holds a team card with a flag, untyped items, and optional home and away teams with their
 * members.
 */
package app.live

import com.nordetor.les.data.model.TeamResumResponse

class TeamViewEntity(
    val id: String,
    s: String,
    val flag: Boolean,
    title2: String,
    description: String,
    val items: ArrayList<*>,
    val homeTeam: TeamResumResponse?,
    val homeMembers: List<*>?,
    val awayTeam: TeamResumResponse?,
    val awayMembers: List<*>?
) : LabelHolder(id) {

    val title2: String = title2
    /**
     * The description constructor argument is exposed under the name description2.
     */
    val description2: String = description
}
