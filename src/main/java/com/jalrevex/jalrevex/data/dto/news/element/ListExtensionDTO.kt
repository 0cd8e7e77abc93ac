/*
 * Room entity that wraps one nullable content string and nothing else.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity

@Entity
data class ListExtensionDTO(
    val content: String?,
)
