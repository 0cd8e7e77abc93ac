package com.jalrevex.jalrevex.data.dto.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The ARC id known for an e-mail (table ArcIds, as the 48 to 49 and 49 to 50 migrations create it).
 */
@Entity(tableName = "ArcIds")
data class ArcIdDTO(
    @PrimaryKey var email: String,
    var arcId: String
)
