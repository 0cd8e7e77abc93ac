/*
 * Maps two repository interfaces to concrete classes, so any injection of the interface receives
 * that implementation, built through its own injectable constructor.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal abstract class RepositoryModule {

    @Singleton
    @Binds
    internal abstract fun providePageViewAnalyticsRepository(
        p: PageViewAnalyticsRepositoryImpl
    ): PageViewAnalyticsRepository


    @Singleton
    @Binds
    internal abstract fun provideCoBrandingConfigurationRepository(
        repository: DefaultCoBrandingConfigurationRepository
    ): CoBrandingConfigurationRepository

}
