/*
 * Room entity for a related news item; each instance created without an id gets a fresh random
 * UUID key.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.section.PhotoDTO
import com.jalrevex.jalrevex.data.dto.section.UriDTO
import java.util.UUID

@Entity
data class RelatedNewsDTO(

    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    var uri: UriDTO?,
    var title: String?,
    var type: String?,
    var photo: PhotoDTO?

)
