/*
 * Stores per-user reading records in the database and reads them back by user and date range, with
 * a separate free-reading query that also filters by edition. Writes and clears run at call time
 * and report success as a single true or false emission. Queries are deferred until subscription.
 */
package com.jalrevex.jalrevex.data.cache.impl

import com.jalrevex.jalrevex.data.cache.JalreVexDatabase
import com.jalrevex.jalrevex.data.cache.UserReadingsCache
import com.jalrevex.jalrevex.data.dto.subscription.UserReadingDTO
import io.reactivex.Observable

/**
 * Room implementation for User Readings
 */
class UserReadingsCacheImpl (
    private val database: JalreVexDatabase
) : UserReadingsCache {

    /**
     * Clear all the readings from a user
     */
    override fun clearUserReadings(userId: String): Observable<Boolean> {
        // A failing DAO call is turned into a false emission rather than an error, so subscribers
        // must check the value.
        return try {
            database.userReadingDao().clearUserReading(userId)
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }

    override fun getFreeUserReadings(
        userId: String,
        initialDate: Long,
        endDate: Long,
        edition: String
    ): Observable<List<UserReadingDTO>> {
        // The query runs on each subscription, on the subscribing thread, and a DAO exception
        // reaches the subscriber as onError.
        return Observable.create { emitter ->
            emitter.onNext(database.userReadingDao().getFreeUserReadings(userId, initialDate, endDate, edition))
            emitter.onComplete()
        }
    }

    override fun getInitialDateForReadings(userId: String): Observable<Long> {
        return Observable.create { emitter ->
            emitter.onNext(database.userReadingDao().getInitialDateForReadings(userId))
            emitter.onComplete()
        }
    }

    /**
     * Retrieves the readings of a user between two dates
     */
    override fun getUserReadings(userId: String, initialDate: Long, endDate: Long): Observable<List<UserReadingDTO>> {
        return Observable.create { emitter ->
            emitter.onNext(database.userReadingDao().getUserReadings(userId, initialDate, endDate))
            emitter.onComplete()
        }
    }

    /**
     * Save a reading into the database
     */
    override fun saveUserReading(
        userId: String,
        newsUrl: String,
        date: Long,
        underSubscription: Boolean,
        edition: String
    ): Observable<Boolean> {
        return try {
            // The constructor order is userId, newsUrl, edition, date, underSubscription, which
            // differs from this method's parameter order.
            database.userReadingDao().insertUserReading(
                UserReadingDTO(userId, newsUrl, edition, date, underSubscription)
            )
            Observable.just(true)
        } catch (ex: Exception) {
            Observable.just(false)
        }
    }
}
