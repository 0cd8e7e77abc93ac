/*
 * Builds ArticlesViewModel instances for dependency injection from two providers. Each get() call
 * reads a fresh value from both providers and passes them to newInstance.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ArticlesViewModel_Factory implements Factory {
    /**
     * Raw Provider fields: the expected types are checked only by the casts in get().
     */
    private final Provider analyticsServiceProvider;
    private final Provider advertisementFrameworkProvider;

    @Override
    public ArticlesViewModel get() {
        // The analytics provider must be first and the advertisement provider second, or get()
        // throws ClassCastException.
        return newInstance((AnalyticsService) this.analyticsServiceProvider.get(), (AdvertisementFramework) this.advertisementFrameworkProvider.get());
    }

    public ArticlesViewModel_Factory(Provider provider, Provider provider2) {
        this.analyticsServiceProvider = provider;
        this.advertisementFrameworkProvider = provider2;
    }

    /**
     * Keeps the same argument order as the constructor.
     */
    public static ArticlesViewModel_Factory create(Provider provider, Provider provider2) {
        return new ArticlesViewModel_Factory(provider, provider2);
    }

    public static ArticlesViewModel newInstance(AnalyticsService service, AdvertisementFramework framework) {
        return new ArticlesViewModel(service, framework);
    }
}
