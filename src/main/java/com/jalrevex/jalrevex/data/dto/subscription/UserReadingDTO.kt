/*
 * Room row recording one reading with its timestamp and subscription flag.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import androidx.room.Entity

/**
 * The composite key allows one row per user, URL and edition.
 */
@Entity(
    primaryKeys = ["userId","newsUrl","edition"],
    tableName = "UserReading"
)
data class UserReadingDTO(
    var userId: String,
    var newsUrl: String,
    var edition: String,
    var readingDate: Long,
    var underSubscription: Boolean
)
