/*
 * Room entity that holds only a resource uri, which is also its primary key.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ResourceURLDTO(
    @PrimaryKey
    val uri: String?
)
