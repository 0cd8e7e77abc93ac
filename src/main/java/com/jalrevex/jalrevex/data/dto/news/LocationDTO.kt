/*
 * Room entity for a location, keyed by its string id.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocationDTO(
    @PrimaryKey
    var id: String,
    var name: String
)
