/*
 * Room access to the Subscription table, whose key is subscriptionId plus site, so
 * insertSubscription overwrites a row with the same pair.
 */
package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionDTO

/**
 * The subscriptions of each user and site (table Subscription). Temporary rows are those with
 * status -1 (Subscription.LINK_PENDING). Called by SubscriptionsCacheImpl.
 */
@Dao
interface SubscriptionDao {

    /**
     * Leaves only the temporary (status -1) rows, which clearSubscriptions would also remove.
     */
    @Query("DELETE FROM Subscription WHERE status != -1")
    fun clearNonTempSubscriptions()

    @Query("DELETE FROM Subscription")
    fun clearSubscriptions()

    @Query("DELETE FROM Subscription WHERE site=:site AND userId=:userId")
    fun clearSubscriptionsFromUser(site: String, userId: String)

    /**
     * Called with -1, this removes just the temporary rows, the opposite of
     * clearNonTempSubscriptions.
     */
    @Query("DELETE FROM Subscription WHERE status=:status")
    fun clearSubscriptionsByStatus(status: Int)

    @Query("SELECT * FROM Subscription WHERE site=:site AND userId=:userId")
    fun getUserSubscriptions(site: String, userId: String): List<SubscriptionDTO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubscription(subscriptionDTO: SubscriptionDTO)
}
