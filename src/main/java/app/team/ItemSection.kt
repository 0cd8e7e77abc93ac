/*
 * Builds a titled section of match events from a group. A null title becomes empty, and null
 * scores stay null.
 */
package app.team

import my.GroupBusiness

data class ItemSection(
    val title: String?,
    val entries: List<MatchEvent>?
) {
    constructor(item: GroupBusiness) : this(
        title = item.title ?: "",
        entries = item.scores?.map { MatchEvent(it as my.ScoreBusiness) }
    )
}
