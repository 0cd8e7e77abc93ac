/*
 * Room access to the Purchase table, one row per purchaseToken: insertPurchase overwrites a
 * token's row, and the linked flag separates purchases still waiting for a user from those already
 * attached.
 */
package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.subscription.PurchaseDTO

/**
 * Store purchases kept until they are linked to a user (table Purchase). Called by
 * SubscriptionsCacheImpl.
 */
@Dao
interface PurchaseDao {

    @Query("DELETE FROM Purchase WHERE purchaseToken=:purchaseToken")
    fun clearPurchase(purchaseToken: String)

    @Query("DELETE FROM Purchase")
    fun clearTable()

    /**
     * Linked purchases survive; clearTable removes them all.
     */
    @Query("DELETE FROM Purchase WHERE NOT linked")
    fun clearUnlinkedPurchases()

    @Query("SELECT * FROM Purchase WHERE userArcId=:userArcId AND NOT linked")
    fun getUnlinkedPurchases(userArcId: String): List<PurchaseDTO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPurchase(purchase: PurchaseDTO)
}
