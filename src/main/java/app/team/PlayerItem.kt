/*
 * Describes a squad member with the PLAYER role, built from business data. Missing text becomes
 * empty and missing numbers become zero.
 */
package app.team

import my.PlayerBusiness
import java.util.Locale

data class PlayerItem(
    val name: String,
    val nickname: String,
    val position: Position,
    val goals: Int,
    val assists: Int,
    val yellowCards: Int,
    val redCards: Int,
    val rating: Int
) : RoleEntry(MemberRole.PLAYER) {
    /**
     * Position letters are uppercased before matching, so "d" gives DEFENDER, and any unmatched or
     * missing letter gives UNKNOWN; BENCH is never produced here. The fields take these sources:
     * nickname from number, assists from yellowCard, yellowCards from redCard and redCards from
     * hasChanged.
     */
    constructor(player: PlayerBusiness) : this(
        name = player.name ?: "",
        nickname = player.number ?: "",
        position = player.position.orEmpty().uppercase(Locale.ROOT).let { position ->
            when (position) {
                "P" -> Position.GOALKEEPER
                "C" -> Position.MIDFIELDER
                "D" -> Position.DEFENDER
                "A" -> Position.ATTACKER
                else -> Position.UNKNOWN
            }
        },
        goals = player.goal ?: 0,
        assists = player.yellowCard ?: 0,
        yellowCards = player.redCard ?: 0,
        redCards = player.hasChanged ?: 0,
        rating = player.rating ?: 0
    )
}
