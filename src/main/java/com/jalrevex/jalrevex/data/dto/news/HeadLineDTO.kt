/*
 * Stores a headline as a Room entity with a string primary key.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * A new instance built without an explicit id gets a fresh random UUID string as its key.
 */
@Entity
data class HeadLineDTO(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    var title: String,
    var subTitle: String,
    var kicker: String?,
    var typeKicker: String,
    var displayKicker: Boolean,
    var showKicker: Boolean,
    var customKicker: String?
)
