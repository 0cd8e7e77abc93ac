/*
 * Stores one Room row per arcId, holding its list of entitlement strings.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Entitlements")
data class EntitlementsDTO(
    @PrimaryKey val arcId: String,
    val entitlements: List<String>,
)
