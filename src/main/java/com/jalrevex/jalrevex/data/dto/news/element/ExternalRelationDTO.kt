/*
 * Stores a typed, subtyped link to external data by dataId, keyed by a UUID generated at
 * construction.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity
data class ExternalRelationDTO(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val subType: String,
    val dataId: String,
    val type: String,
    val description: String,
)
