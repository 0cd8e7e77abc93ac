/*
 * Wires the books catalog for Dagger. A database adapter feeds the local data source, and three
 * remote data sources share ServiceManager; all of these feed one BooksRepository. The constructor
 * flag booksAvailable, true by default, decides whether that repository is the real
 * DefaultBooksRepository or a FakeBooksRepository. None of the providers is scoped, so each
 * injection builds new instances all the way down the chain.
 */
package com.evsanor.dravino.android.di

import com.google.gson.Gson
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.repository.DefaultBooksRepository
import com.evsanor.dravino.android.core.repository.FakeBooksRepository
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource
import dagger.Module
import dagger.Provides

@Module
class PublicationsBooksModule(
    private val booksAvailable: Boolean = true
) {
    /**
     * Wraps the shared DatabaseHelper. A new adapter is made for each request, including each
     * BooksLocalDataSource built below.
     */
    @Provides
    fun provideBooksDbAdapter(
        databaseHelper: DatabaseHelper
    ): BooksCatalogDbAdapter {
        return BooksCatalogDbAdapter(databaseHelper)
    }

    @Provides
    fun provideBooksLocalDataSource(
        appConfiguration: AppConfiguration,
        userSettings: UserSettings,
        booksDbAdapter: BooksCatalogDbAdapter,
    ): BooksLocalDataSource =
        BooksLocalDataSource(
            appConfiguration = appConfiguration,
            userSettings = userSettings,
            booksDbAdapter = booksDbAdapter,
        )

    /**
     * Gson is taken from the graph rather than built here, so this data source uses whatever Gson
     * instance the component supplies.
     */
    @Provides
    fun provideBooksMyLibraryRemoteDataSource(
        serviceManager: ServiceManager,
        gson: Gson
    ): BooksMyLibraryRemoteDataSource {
        return BooksMyLibraryRemoteDataSource(
            serviceManager = serviceManager,
            gson = gson
        )
    }

    /**
     * Dagger resolves all five data sources before this body runs. They are therefore built even
     * when booksAvailable is false and the fake is returned, and a failure building any of them
     * fails this provider in both cases.
     */
    @Provides
    fun provideBooksRepository(
        booksRemoteDataSource: BooksRemoteDataSource,
        booksLocalDataSource: BooksLocalDataSource,
        licenseRemoteDataSource: LicenseRemoteDataSource,
        purchaseRemoteDataSource: PurchaseRemoteDataSource,
        booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
    ): BooksRepository {
        return if (booksAvailable) {
            DefaultBooksRepository(
                booksRemoteDataSource = booksRemoteDataSource,
                booksLocalDataSource = booksLocalDataSource,
                licenseRemoteDataSource = licenseRemoteDataSource,
                purchaseRemoteDataSource = purchaseRemoteDataSource,
                booksMyLibraryRemoteDataSource = booksMyLibraryRemoteDataSource
            )
        } else {
            FakeBooksRepository()
        }
    }

    /**
     * Dagger matches bindings by return type, so this method's name does not need to match the
     * type it provides.
     */
    @Provides
    fun provideLicenseService(
        serviceManager: ServiceManager,
        generalInfo: GeneralInfo
    ): LicenseRemoteDataSource {
        return LicenseRemoteDataSource(
            serviceManager = serviceManager,
            generalInfo = generalInfo
        )
    }

    @Provides
    fun providePurchaseRemoteDataSource(
        serviceManager: ServiceManager
    ): PurchaseRemoteDataSource {
        return PurchaseRemoteDataSource(
            serviceManager = serviceManager
        )
    }
}
