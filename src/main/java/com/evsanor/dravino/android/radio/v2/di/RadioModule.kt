/*
 * Supplies component-wide singletons for radio playback: a reading-map helper, the browse tree and
 * the service connection. The reading-map helper takes its service from the service locator, while
 * the browse tree and the connection receive their collaborators through Dagger. Dagger must be
 * able to resolve every provider parameter, including the application Context, for the graph to
 * compile.
 */
package com.evsanor.dravino.android.radio.v2.di

import android.content.ComponentName
import android.content.Context

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.v2.service.BrowseTree
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

import io.reactivex.disposables.CompositeDisposable

@Module
class RadioModule {

    @Singleton
    @Provides
    fun provideReadingMapHelper(): ReadingMapHelper {
        // The helper is tied to a radio-specific reading-map entity, so radio activity is recorded
        // separately from other content.
        return ReadingMapHelper(
            ReadingMapEntity.createRadioEntity(),
            ServiceLocator.getInstance().readingMapService
        )
    }

    @Singleton
    @Provides
    fun provideBrowseTree(
        applicationContext: Context,
        radioRepository: RadioRepository,
        serviceManager: ServiceManager,
        myLibraryCatalog: MyLibraryCatalog,
        newspaperProvider: NewspaperDbAdapter,
        analyticsService: AnalyticsService,
        fabricCrashReportService: FabricCrashReportService
    ): BrowseTree {
        // Argument order follows BrowseTree's constructor and differs from the parameter order of
        // this method.
        return BrowseTree(
            applicationContext,
            newspaperProvider,
            myLibraryCatalog,
            radioRepository,
            serviceManager,
            analyticsService,
            fabricCrashReportService,
            CompositeDisposable()
        )
    }

    /**
     * The connection targets RadioService by an explicit component name in the application's own
     * package.
     */
    @Singleton
    @Provides
    fun providesRadioServiceConnection(applicationContext: Context): RadioServiceConnection =
        RadioServiceConnection(
            applicationContext,
            ComponentName(applicationContext, RadioService::class.java)
        )
}
