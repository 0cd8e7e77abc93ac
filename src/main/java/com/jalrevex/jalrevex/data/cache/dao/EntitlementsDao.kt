/*
 * Room generates the SQL for the Entitlements table, one row per arcId; insertEntitlements
 * replaces that row, so saving again overwrites the user's whole list.
 */
package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.subscription.EntitlementsDTO

/**
 * The entitlements of each ARC user (table Entitlements). Called by SubscriptionsCacheImpl.
 */
@Dao
interface EntitlementsDao {

    @Query("DELETE FROM Entitlements WHERE arcId=:userId")
    fun clearEntitlementsFromUser(userId: String)

    /**
     * Returns null when the user has no row.
     */
    @Query("SELECT * FROM Entitlements WHERE arcId=:arcId")
    fun getUserEntitlements(arcId: String): EntitlementsDTO?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntitlements(entitlementsDTO: EntitlementsDTO)
}
