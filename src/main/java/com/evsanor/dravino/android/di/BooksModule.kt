/*
 * Wires the books feature. Database adapters feed the local data sources, and the service manager
 * and Gson feed the remote ones. These combine into the catalogue repository and the book reader
 * repository. The booksAvailable flag is fixed at construction and defaults to true; it picks
 * between full and fake implementations for both repositories. The other providers build helpers
 * for parsing, searching, location calculation and reading-map analytics, and each returns a new
 * object on every call.
 */
package com.evsanor.dravino.android.di

import com.google.gson.Gson
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource
import com.evsanor.dravino.android.core.repository.BookReaderRepository
import com.evsanor.dravino.android.core.repository.DefaultBookReaderRepository
import com.evsanor.dravino.android.core.repository.DefaultBooksRepository
import com.evsanor.dravino.android.core.repository.FakeBookReaderRepository
import com.evsanor.dravino.android.core.repository.FakeBooksRepository
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.BookSearchHelper
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper

class BooksModule(
        private val booksAvailable: Boolean = true
) {

    fun provideReadingMapHelper(): ReadingMapHelper {
        // Takes the reading-map service from the ServiceLocator singleton at call time, not from
        // an injected argument.
        return ReadingMapHelper(ReadingMapEntity.createBookEntity(), ServiceLocator.getInstance().readingMapService)
    }

    /**
     * This catalogue adapter is separate from the BookDbAdapter provided below, though both are
     * built from a DatabaseHelper.
     */
    fun provideBooksDbAdapter(databaseHelper: DatabaseHelper): BooksCatalogDbAdapter {
        return BooksCatalogDbAdapter(databaseHelper)
    }

    fun provideBooksLocalDataSource(
            appConfiguration: AppConfiguration,
            userSettings: UserSettings,
            booksDbAdapter: BooksCatalogDbAdapter
    ): BooksLocalDataSource {
        return BooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter)
    }

    /**
     * Both branches share one return type, so callers cannot tell a fake from the real repository;
     * for example, BooksModule(false) yields FakeBooksRepository and the five data sources go
     * unused.
     */
    fun provideBooksRepository(
            booksRemoteDataSource: BooksRemoteDataSource,
            booksLocalDataSource: BooksLocalDataSource,
            licenseRemoteDataSource: LicenseRemoteDataSource,
            purchaseRemoteDataSource: PurchaseRemoteDataSource,
            booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BooksRepository = if (booksAvailable)
        DefaultBooksRepository(
                booksRemoteDataSource,
                booksLocalDataSource,
                licenseRemoteDataSource,
                purchaseRemoteDataSource,
                booksMyLibraryRemoteDataSource
        )
    else FakeBooksRepository()

    /**
     * Despite the name, this returns the license remote data source built from the service manager
     * and general info.
     */
    fun provideLicenseService(
            serviceManager: ServiceManager,
            generalInfo: GeneralInfo
    ): LicenseRemoteDataSource {
        return LicenseRemoteDataSource(serviceManager, generalInfo)
    }

    fun providePurchaseRemoteDataSource(
            serviceManager: ServiceManager
    ): PurchaseRemoteDataSource {
        return PurchaseRemoteDataSource(serviceManager)
    }

    /**
     * Both repository providers take this data source as an argument, so the same instance can
     * feed the catalogue and the reader.
     */
    fun provideBooksMyLibraryRemoteDataSource(
            serviceManager: ServiceManager,
            gson: Gson
    ): BooksMyLibraryRemoteDataSource {
        return BooksMyLibraryRemoteDataSource(serviceManager, gson)
    }

    /**
     * Together with the remote source below, this feeds provideBookReaderRepository.
     */
    fun provideBooksUserLocalDataSource(gson: Gson, bookDbAdapter: BookDbAdapter): BooksUserLocalDataSource {
        return BooksUserLocalDataSource(gson, bookDbAdapter)
    }

    fun provideBooksUserRemoteDataSource(serviceManager: ServiceManager, gson: Gson): BooksUserRemoteDataSource {
        return BooksUserRemoteDataSource(serviceManager, gson)
    }

    fun provideBookDbAdapter(databaseHelper: DatabaseHelper): BookDbAdapter = BookDbAdapter(databaseHelper)

    /**
     * Uses the same constructor flag as provideBooksRepository, so one module never pairs a real
     * catalogue with a fake reader or the reverse.
     */
    fun provideBookReaderRepository(
            booksUserLocalDataSource: BooksUserLocalDataSource,
            booksUserRemoteDataSource: BooksUserRemoteDataSource,
            booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BookReaderRepository = if (booksAvailable)
        DefaultBookReaderRepository(
                booksUserLocalDataSource,
                booksUserRemoteDataSource,
                booksMyLibraryRemoteDataSource
        )
    else FakeBookReaderRepository()

    fun provideBookReaderLocationCalculator(appConfiguration: AppConfiguration): BookReaderLocationCalculator =
            BookReaderLocationCalculator(appConfiguration)

    fun provideBookParsingHelper(generalInfo: GeneralInfo): BookParsingHelper = BookParsingHelper(generalInfo)

    /**
     * Needs no dependencies, unlike the other helpers here.
     */
    fun provideBookSearchHelper(): BookSearchHelper = BookSearchHelper()
}
