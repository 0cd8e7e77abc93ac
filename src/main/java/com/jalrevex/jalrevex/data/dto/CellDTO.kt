/*
 * Pairs a required type string with a required content string.
 */
package com.jalrevex.jalrevex.data.dto

data class CellDTO(
    val type: String,
    val content: String
)
