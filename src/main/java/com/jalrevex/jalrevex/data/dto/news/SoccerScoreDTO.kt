/*
 * Soccer score as a goal count plus penalties, one kind of ScoreDTO.
 */
package com.jalrevex.jalrevex.data.dto.news

data class SoccerScoreDTO(
    val goles: Int,
    val penalties: Int
) : ScoreDTO()
