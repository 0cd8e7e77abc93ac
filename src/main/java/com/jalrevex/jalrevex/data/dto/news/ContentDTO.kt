/*
 * Room-annotated holder of an optional name and an ordered ElementDTO list.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity

import com.jalrevex.jalrevex.data.dto.news.element.ElementDTO

@Entity
data class ContentDTO(
    val name: String?,
    val elements: List<ElementDTO>
)
