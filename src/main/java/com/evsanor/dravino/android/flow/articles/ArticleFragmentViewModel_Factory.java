/*
 * Creates ArticleFragmentViewModel instances from five dependencies: app configuration, service
 * manager, analytics, advertisement framework and auto-translation repository. The constructor
 * stores one provider for each dependency. get() pulls a value from every provider and passes them
 * to newInstance, which calls the view model constructor. create() is a static shorthand for the
 * constructor, and newInstance can be called directly when the dependencies are already at hand.
 */
package com.evsanor.dravino.android.flow.articles;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ArticleFragmentViewModel_Factory implements Factory<ArticleFragmentViewModel> {
    /**
     * Fields are declared in a different order from the constructor parameters; the constructor
     * maps each positional provider to its field by type, so the AppConfiguration provider comes
     * first even though it is declared third.
     */
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AdvertisementFramework> advertisementFrameworkProvider;
    private final Provider<AppConfiguration> applicationConfigurationProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;

    /**
     * Parameter order is configuration, service manager, analytics, advertisement, translation;
     * create() and newInstance keep this same order, so callers passing arguments by position must
     * match it.
     */
    public ArticleFragmentViewModel_Factory(Provider<AppConfiguration> provider,
                                            Provider<ServiceManager> provider2,
                                            Provider<AnalyticsService> provider3,
                                            Provider<AdvertisementFramework> provider4,
                                            Provider<AutoTranslationRepository> provider5) {
        this.applicationConfigurationProvider = provider;
        this.serviceManagerProvider = provider2;
        this.analyticsServiceProvider = provider3;
        this.advertisementFrameworkProvider = provider4;
        this.autoTranslationRepositoryProvider = provider5;
    }

    public static ArticleFragmentViewModel_Factory create(Provider<AppConfiguration>
                                                                  provider,
                                                          Provider<ServiceManager> provider2,
                                                          Provider<AnalyticsService> provider3,
                                                          Provider<AdvertisementFramework>
                                                                  provider4,
                                                          Provider<AutoTranslationRepository>
                                                                  provider5) {
        return new ArticleFragmentViewModel_Factory(provider, provider2, provider3,
                provider4, provider5);
    }

    /**
     * Arguments go straight to the view model constructor in the same order, with no null checks
     * here.
     */
    public static ArticleFragmentViewModel newInstance(AppConfiguration appConfiguration,
                                                       ServiceManager serviceManager,
                                                       AnalyticsService analyticsService,
                                                       AdvertisementFramework advertisementFramework, AutoTranslationRepository autoTranslationRepository) {
        return new ArticleFragmentViewModel(
                appConfiguration,
                serviceManager,
                analyticsService,
                advertisementFramework,
                autoTranslationRepository);
    }

    @Override
    public ArticleFragmentViewModel get() {
        // Each call asks all five providers for a value, in parameter order, and builds a new view
        // model, so this factory keeps no cached instance.
        return newInstance(
                this.applicationConfigurationProvider.get(),
                this.serviceManagerProvider.get(),
                this.analyticsServiceProvider.get(),
                this.advertisementFrameworkProvider.get(),
                this.autoTranslationRepositoryProvider.get());
    }
}
