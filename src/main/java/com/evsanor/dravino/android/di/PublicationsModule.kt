/*
 * Supplies the publications screens with the Braze instance, the featured-content, catalog and
 * hotzone repositories, and three Retrofit service interfaces. Each service comes from
 * OnlineServicesRetrofitProvider.getService. The featured-content and catalog repositories wrap
 * remote data sources that Dagger resolves from the graph. HotzoneController feeds both the
 * featured-content repository and HotzoneDataRepository. All providers are unscoped, so each
 * injection makes new repository objects.
 */
package com.evsanor.dravino.android.di

import android.content.Context
import com.braze.Braze
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider
import com.evsanor.dravino.android.settings.repository.HotzoneDataRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.v3.catalog.data.DefaultPublicationsCatalogRepository
import com.evsanor.dravino.android.v3.catalog.data.PublicationsCatalogRepository
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource
import com.evsanor.dravino.android.v3.featured.data.DefaultFeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import favourites.FavouritesServices

@Module
class PublicationsModule {

    /**
     * Braze.getInstance returns the SDK's process-wide instance, so this unscoped binding still
     * hands every caller the same object.
     */
    @Provides
    fun provideBrazeInstance(context: Context): Braze {
        return Braze.getInstance(context)
    }

    /**
     * The repository's subscriptions are kept in a CompositeDisposable created here, so every
     * repository gets its own.
     */
    @Provides
    fun provideFeaturedContentRepository(
        featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
        appConfiguration: AppConfiguration,
        hotspotController: HotzoneController
    ): FeaturedContentRepository {
        return DefaultFeaturedContentRepository(
            featuredContentRemoteDataSource = featuredContentRemoteDataSource,
            appConfiguration = appConfiguration,
            hotzoneController = hotspotController,
            compositeDisposable = CompositeDisposable()
        )
    }

    @Provides
    fun provideFeaturedContentServices(provider: OnlineServicesRetrofitProvider): FeaturedContentServices {
        return provider.getService(FeaturedContentServices::class.java)
    }

    /**
     * Binds the HotzoneRepository interface to HotzoneDataRepository. It wraps the same injected
     * HotzoneController type that the featured-content repository receives.
     */
    @Provides
    fun provideHotzoneRepository(hotspotController: HotzoneController): HotzoneRepository {
        return HotzoneDataRepository(hotzoneController = hotspotController)
    }

    /**
     * The catalog repository takes only its remote data source, so unlike the featured-content
     * repository it needs no configuration or hotzone input.
     */
    @Provides
    fun providePublicationsCatalogRepository(
        publicationsCatalogRemoteDataSource: PublicationsCatalogRemoteDataSource
    ): PublicationsCatalogRepository {
        return DefaultPublicationsCatalogRepository(publicationsCatalogRemoteDataSource = publicationsCatalogRemoteDataSource)
    }

    @Provides
    fun providePublicationsCatalogServices(provider: OnlineServicesRetrofitProvider): PublicationsCatalogServices {
        return provider.getService(PublicationsCatalogServices::class.java)
    }

    /**
     * The return type is nullable, so whatever receives this binding has to accept null; the other
     * two service providers here return non-null types.
     */
    @Provides
    fun provideFavouritesServices(provider: OnlineServicesRetrofitProvider): FavouritesServices? {
        return provider.getService(FavouritesServices::class.java)
    }
}
