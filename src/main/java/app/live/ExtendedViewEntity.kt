/*
 * Holds a card with a flag, label, subtitle, two stat pairs and an optional current team score.
 */
package app.live

import app.score.CurrentTeamScore
import stats.StatPair

class ExtendedViewEntity(
    val id: String,
    val flag: Boolean,
    val label: String,
    val subtitle2: String,
    val primaryInfo: StatPair,
    val secondaryInfo: StatPair,
    val extra: CurrentTeamScore?,
) : LabelHolder(id)
