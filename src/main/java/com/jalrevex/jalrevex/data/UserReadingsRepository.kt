/*
 * Records and queries a user's readings by date range and edition as Observables.
 */
package com.jalrevex.jalrevex.data

import io.reactivex.Observable

interface UserReadingsRepository {

    fun saveUserReading(userId: String, newsUrl: String, date: Long, underSubscription: Boolean, edition: String): Observable<Boolean>

    /**
     * The dates default to 0 and Long.MAX_VALUE, covering all dates, but edition has no default
     * and comes after them, so it has to be named when they are skipped.
     */
    fun getFreeUserReadings(
        userId: String,
        initialDate: Long = 0,
        endDate: Long = Long.MAX_VALUE,
        edition: String
    ): Observable<List<String>>

    fun clearUserReading(userId: String): Observable<Boolean>

    fun getInitialDateForReadings(userId: String): Observable<Long>

    fun getEndDateForReadings(userId: String): Observable<Long>
}
