/*
 * Turns one stat into display strings for both teams. Missing counts become "0", and percentages
 * are formatted by UiHelpers.
 */
package app.team

import app.screens.UiHelpers
import my.StatBusiness

class StatRow(statBusiness: StatBusiness) {
    val label: String
    val homeValue: String
    val awayValue: String
    val homePercent: String
    val awayPercent: String
    val unit: String
    val type: String
    val id: String

    init {
        val local: String = statBusiness.local ?: "0"
        val away: String = statBusiness.away ?: "0"
        var percentHome: String
        var percentAway: String
        label = statBusiness.name ?: ""
        val percent: Double? = statBusiness.percent
        percentHome = if (local.toDouble() == 0.toDouble()) "0.0" else UiHelpers.formatDecimal(percent)
        percentAway = if (away.toDouble() != 0.toDouble()) UiHelpers.formatDecimal(
            100 - (percent ?: 0.toDouble())
        ) else "0.0"

        homeValue = local
        awayValue = away
        homePercent = percentHome
        awayPercent = percentAway
        unit = statBusiness.localPerGame.orEmpty()
        type = statBusiness.awayPerGame.orEmpty()
        id = statBusiness.literal.orEmpty()

    }
}
