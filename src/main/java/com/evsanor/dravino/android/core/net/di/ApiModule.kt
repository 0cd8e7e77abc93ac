/*
 * Dagger module that builds one lenient Gson and one OnlineServicesRetrofitProvider for the
 * component, then exposes each API interface by asking that provider for an implementation of its
 * class. Gson feeds the provider, and the provider feeds every service binding.
 */
package com.evsanor.dravino.android.core.net.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices
import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApiModule {

    /**
     * Unscoped, so Dagger calls this on every injection; whether getService hands back a shared
     * instance is up to the provider.
     */
    @Provides
    fun provideCoBrandingConfigurationServices(provider: OnlineServicesRetrofitProvider) =
        provider.getService(
            CoBrandingConfigurationServices::class.java
        )

    @Provides
    @Singleton
    fun provideOnlineServicesRetrofitProvider(
        context: Context,
        generalInfo: GeneralInfo,
        gson: Gson
    ) = OnlineServicesRetrofitProvider(
        generalInfo,
        context,
        gson
    )

    @Provides
    fun providePageViewAnalyticsService(provider: OnlineServicesRetrofitProvider) =
        provider.getService(
            PageViewAnalyticsService::class.java
        )

    @Provides
    fun provideBooksServices(provider: OnlineServicesRetrofitProvider) =
        provider.getService(
            BooksServices::class.java
        )

    @Provides
    fun providePuzzlesServices(provider: OnlineServicesRetrofitProvider) =
        provider.getService(
            PuzzlesServices::class.java
        )

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().setLenient().create()


}
