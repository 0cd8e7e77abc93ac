package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data Transfer Object (DTO) that represents a tag.
 *
 * @property content  Content associated with the tag.
 * @property paging   Pagination information for the tag.
 * @property info     Additional information related to the tag.
 * @property uri      URI associated with the tag, used as the primary key.
 */
@Entity
data class TagContentDTO(
    @PrimaryKey var uri: String,
    val content: List<ContentTagDetailDTO>,
    val paging: PagingDTO,
    val info: InfoDTO,
)
