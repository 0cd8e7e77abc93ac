/*
 * Declares the reading log's cache: readings are saved with their date, edition and whether they
 * fell under a subscription. They are then read over a date range, either all of a user's readings
 * or only the free ones of one edition.
 */
package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.subscription.UserReadingDTO
import io.reactivex.Observable

/**
 * Cache of the articles each user read, for the metered paywall (implemented by
 * UserReadingsCacheImpl).
 */
interface UserReadingsCache {

    fun clearUserReadings(userId: String): Observable<Boolean>

    fun getFreeUserReadings(
        userId: String,
        initialDate: Long,
        endDate: Long,
        edition: String
    ): Observable<List<UserReadingDTO>>

    fun getInitialDateForReadings(userId: String): Observable<Long>

    fun getUserReadings(userId: String, initialDate: Long, endDate: Long): Observable<List<UserReadingDTO>>

    fun saveUserReading(
        userId: String,
        newsUrl: String,
        date: Long,
        underSubscription: Boolean,
        edition: String
    ): Observable<Boolean>
}
