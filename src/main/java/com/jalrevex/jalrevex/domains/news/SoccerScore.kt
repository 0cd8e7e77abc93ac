/*
 * A Score holding goal and penalty counts, with no range checks.
 */
package com.jalrevex.jalrevex.domains.news

data class SoccerScore(
    val goals: Int,
    val penalties: Int
) : Score()
