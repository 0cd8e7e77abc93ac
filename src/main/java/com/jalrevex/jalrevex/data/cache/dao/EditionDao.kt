package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * The cached editions (table Editions). JalreVexDatabase.needUpdateEditions asks it whether rows
 * stored before the analytics column existed (empty analytics) are still there.
 */
@Dao
interface EditionDao {

    @Query("SELECT COUNT(*) FROM Editions WHERE analytics = ''")
    fun isAnalyticsColumnEmpty(): Int
}
