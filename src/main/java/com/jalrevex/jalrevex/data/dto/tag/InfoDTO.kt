package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity

/**
 * Data Transfer Object (DTO) representing tag information.
 *
 * @property author Author of the tag; can be `null`.
 * @property tag    Tag information; can be `null`.
 * @property topic  Topic information; can be `null`.
 */
@Entity
data class InfoDTO(
    val author: TagTypeDTO?,
    val tag: TagTypeDTO?,
    val topic: TagTypeDTO?
)
