/*
 * Immutable holder for a competition's two string fields, nombre and normalizado.
 */
package com.jalrevex.jalrevex.data.dto.news

data class CompetitionDTO(
    val nombre: String,
    val normalizado: String
)
