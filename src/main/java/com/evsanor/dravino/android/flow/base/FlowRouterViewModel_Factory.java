/*
 * Builds FlowRouterViewModel objects from an ArticlePreviewLayoutManager and an AppConfiguration.
 * get() draws one of each from the stored providers and hands them to newInstance, which calls the
 * constructor, so every get() yields a new view model.
 */
package com.evsanor.dravino.android.flow.base;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FlowRouterViewModel_Factory implements Factory<FlowRouterViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<ArticlePreviewLayoutManager> articlePreviewLayoutManagerProvider;

    /**
     * The layout manager provider comes first and the configuration second, the reverse of the
     * field declarations; create() and newInstance use this same order.
     */
    public FlowRouterViewModel_Factory(Provider<ArticlePreviewLayoutManager> provider, Provider<AppConfiguration> provider2) {
        this.articlePreviewLayoutManagerProvider = provider;
        this.appConfigurationProvider = provider2;
    }

    public static FlowRouterViewModel_Factory create(Provider<ArticlePreviewLayoutManager> provider, Provider<AppConfiguration> provider2) {
        return new FlowRouterViewModel_Factory(provider, provider2);
    }

    public static FlowRouterViewModel newInstance(ArticlePreviewLayoutManager articlePreviewLayoutManager, AppConfiguration appConfiguration) {
        return new FlowRouterViewModel(articlePreviewLayoutManager, appConfiguration);
    }

    @Override
    public FlowRouterViewModel get() {
        return newInstance(this.articlePreviewLayoutManagerProvider.get(), this.appConfigurationProvider.get());
    }
}
