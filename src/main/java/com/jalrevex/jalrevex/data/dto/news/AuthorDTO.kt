/*
 * Room entity for a news author, keyed by the string id.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AuthorDTO(
    @PrimaryKey var id: String,
    var url: String,
    var name: String,
    var image: String,
    var externalId: String
)
