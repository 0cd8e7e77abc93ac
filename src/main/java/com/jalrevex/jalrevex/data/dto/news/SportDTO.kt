/*
 * Holds a sport's nombre and normalizado strings, both required and non-null.
 */
package com.jalrevex.jalrevex.data.dto.news

data class SportDTO(
    val nombre: String,
    val normalizado: String
)
