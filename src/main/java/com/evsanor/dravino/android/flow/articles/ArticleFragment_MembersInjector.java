/*
 * Fills four fields of an ArticleFragment: the view model factory, the advertisement framework,
 * the ads repository and the analytics tracker. The constructor and create() take providers in
 * that order. injectMembers draws one value from each provider and assigns it through the matching
 * static setter, also in that order. The static setters also let a caller assign a single field
 * without going through a provider.
 */
package com.evsanor.dravino.android.flow.articles;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
    private final Provider<AdsRepository> adsRepositoryProvider;
    private final Provider<AdvertisementFramework> advertisementFrameworkProvider;
    /**
     * This provider feeds the fragment's analyticsTracker field, so the field and setter names
     * differ from the AnalyticsService type.
     */
    private final Provider<AnalyticsService> analyticsTrackerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    /**
     * Positional order is view model factory, advertisement framework, ads repository, analytics
     * service; this differs from the field declaration order, so match arguments to this list.
     */
    public ArticleFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider, Provider<AdvertisementFramework> provider2, Provider<AdsRepository> provider3, Provider<AnalyticsService> provider4) {
        this.viewModelProvider = provider;
        this.advertisementFrameworkProvider = provider2;
        this.adsRepositoryProvider = provider3;
        this.analyticsTrackerProvider = provider4;
    }

    public static MembersInjector<ArticleFragment> create(Provider<ViewModelProvider.Factory> provider, Provider<AdvertisementFramework> provider2, Provider<AdsRepository> provider3, Provider<AnalyticsService> provider4) {
        return new ArticleFragment_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectAdsRepository(ArticleFragment articleFragment, AdsRepository adsRepository) {
        articleFragment.adsRepository = adsRepository;
    }

    public static void injectAdvertisementFramework(ArticleFragment articleFragment, AdvertisementFramework advertisementFramework) {
        articleFragment.advertisementFramework = advertisementFramework;
    }

    public static void injectAnalyticsTracker(ArticleFragment articleFragment, AnalyticsService analyticsService) {
        articleFragment.analyticsTracker = analyticsService;
    }

    public static void injectViewModelProvider(ArticleFragment articleFragment, ViewModelProvider.Factory viewModelProvider) {
        articleFragment.viewModelProvider = viewModelProvider;
    }

    /**
     * The setters run one after another with no rollback; if a provider's get() throws, the fields
     * set before it stay set and the later ones stay unassigned.
     */
    public void injectMembers(ArticleFragment articleFragment) {
        injectViewModelProvider(articleFragment, this.viewModelProvider.get());
        injectAdvertisementFramework(articleFragment, this.advertisementFrameworkProvider.get());
        injectAdsRepository(articleFragment, this.adsRepositoryProvider.get());
        injectAnalyticsTracker(articleFragment, this.analyticsTrackerProvider.get());
    }
}
