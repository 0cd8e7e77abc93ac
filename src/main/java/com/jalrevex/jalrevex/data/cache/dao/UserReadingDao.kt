package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.subscription.UserReadingDTO

/**
 * The reading log behind the metered paywall: one row per article read, with whether it was read
 * under a subscription. Its queries are those of the generated UserReadingDao_Impl.
 */
@Dao
interface UserReadingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserReading(readingDTO: UserReadingDTO): Long

    @Query("DELETE FROM UserReading WHERE userId=:userId")
    fun clearUserReading(userId: String?)

    @Query("SELECT * FROM UserReading WHERE userId=:userId AND readingDate>=:fromDate AND readingDate<=:toDate")
    fun getUserReadings(userId: String?, fromDate: Long, toDate: Long): List<UserReadingDTO>

    @Query("SELECT * FROM UserReading WHERE userId=:userId AND edition=:edition AND readingDate>=:fromDate AND readingDate<=:toDate AND NOT underSubscription")
    fun getFreeUserReadings(userId: String?, fromDate: Long, toDate: Long, edition: String?): List<UserReadingDTO>

    @Query("SELECT readingDate FROM UserReading WHERE userId=:userId")
    fun getInitialDateForReadings(userId: String?): Long
}
