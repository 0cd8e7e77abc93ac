/*
 * Plain data holder pairing the string estadio with the integer fecha.
 */
package com.jalrevex.jalrevex.data.dto.news

data class MatchLocationDTO(
        val estadio: String,
        val fecha: Int
    )
