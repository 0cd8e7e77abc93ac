/*
 * Room entity for a titled group of ingredient strings, keyed by id.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The elements list defaults to empty when the constructor omits it.
 */
@Entity
data class IngredientsDTO(
    @PrimaryKey
    val id: String?,
    val title: String?,
    val elements: List<String> = emptyList(),
)
