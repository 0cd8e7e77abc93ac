/*
 * Tennis score as a list of set-result strings, one ScoreDTO kind.
 */
package com.jalrevex.jalrevex.data.dto.news

data class TennisScoreDTO(
    val setResult: List<String>
) : ScoreDTO()
