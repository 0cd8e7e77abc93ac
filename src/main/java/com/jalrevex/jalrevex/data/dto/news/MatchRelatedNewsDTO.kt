/*
 * Plain data holder of three strings and the integer prioridad.
 */
package com.jalrevex.jalrevex.data.dto.news

data class MatchRelatedNewsDTO(
    val tipo: String,

    val prioridad: Int,

    val enlace: String,

    val edicion: String
)
