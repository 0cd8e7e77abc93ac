package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity

/**
 * Data Transfer Object (DTO) representing pagination information for tags.
 *
 * @property next  Reference to the next page of results.
 * @property limit Maximum number of items per page.
 */
@Entity
data class PagingDTO(
    val next: String,
    val limit: Int
)
