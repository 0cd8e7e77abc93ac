package com.jalrevex.jalrevex.data.dto

/**
 * One recorded reading of an audio; uri is the file to play.
 */
data class LocutionDTO(
    val uri: String
)
