/*
 * Room row keyed by purchase token, tracking acknowledgement, linking and retry attempts.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Purchase")
data class PurchaseDTO(
        @PrimaryKey var purchaseToken: String,
        var sku: String,
        var userArcId: String?,
        var acknowledged: Boolean = false,
        var linked: Boolean = false,
        var tries: Int = 0,
        var lastTry: Long = 0
) {
    /**
     * Counts an attempt and stamps lastTry with the current wall-clock milliseconds.
     */
    fun newTry() {
        tries++
        lastTry = System.currentTimeMillis()
    }
}
