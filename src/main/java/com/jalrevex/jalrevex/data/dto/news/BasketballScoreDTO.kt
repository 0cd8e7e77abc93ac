/*
 * Basketball score: an Int total plus five string fields c1 to c5.
 */
package com.jalrevex.jalrevex.data.dto.news

data class BasketballScoreDTO(
    val total: Int,
    val c5: String,
    val c4: String,
    val c3: String,
    val c2: String,
    val c1: String
) : ScoreDTO()
