/*
 * Manages expiry of the local books catalog. resetCacheIfNeeded compares the time since the last
 * reset, recorded in UserSettings, with the interval from AppConfiguration. When the interval has
 * passed, it wipes the BooksCatalogDbAdapter via deleteAll and records the new reset time. The
 * paged and category read and write methods do not use the adapter.
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import io.reactivex.Single

class BooksLocalDataSource(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val booksDbAdapter: BooksCatalogDbAdapter,
) {

    fun getBooks(
        limit: Int,
        continuationToken: String?,
        filter: NewspaperFilter
    ): BookPagedResult {
        return BookPagedResult()
    }

    fun setBooks(
        limit: Int,
        continuationToken: String?,
        newspaperFilter: NewspaperFilter?,
        booksPagedResult: BookPagedResult,
    ) {

    }

    fun getBooksByCategory(limit: Int): Single<List<Any>> {
        return Single.just(emptyList<Any>())
    }

    fun setBooksByCategory(limit: Int, booksByCategory: List<BooksByCategory>) {
    }

    /**
     * Clears the cached books once the reset interval has passed.
     */
    fun resetCacheIfNeeded(): Boolean {
        if (needToResetCache()) {
            booksDbAdapter.deleteAll()
            // The time is recorded only after the delete, so if deleteAll throws, the old time
            // stays and the next call tries again.
            updateBooksLastResetTime()
            return true
        }
        return false
    }

    /**
     * Example: last reset at 10,000 ms, now 14,000 ms, interval 3,000 gives 4,000 >= 3,000, so the
     * result is true. An interval of 0 makes every call reset.
     */
    private fun needToResetCache(): Boolean {
        val now = System.currentTimeMillis()
        val lastDbInitialization = userSettings.booksResetCacheTime

        // This is compared with differences of System.currentTimeMillis values, so the configured
        // interval is read as milliseconds.
        val interval: Long = appConfiguration.catalogSettings.booksResetInterval.toLong()

        return now - lastDbInitialization >= interval
    }

    private fun updateBooksLastResetTime() {
        userSettings.booksResetCacheTime = System.currentTimeMillis()
    }

}
