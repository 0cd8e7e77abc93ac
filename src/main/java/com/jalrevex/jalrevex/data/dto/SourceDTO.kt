/*
 * Pairs an external id, defaulting to empty, with an optional system name.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.PrimaryKey

data class SourceDTO(

    @PrimaryKey
    val externalId: String = "",

    val system: String?
)
