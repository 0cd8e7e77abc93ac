/*
 * Dagger Factory for ArticleDetailsViewModel. get takes a CrashReportService and a ServiceManager
 * from its two providers and passes them, in that order, to newInstance, which calls the view
 * model's constructor. create wraps a pair of providers in a new factory.
 */
package com.evsanor.dravino.android.fragment;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleDetailsViewModel_Factory implements Factory<ArticleDetailsViewModel> {
    private final Provider<CrashReportService> crashReportServiceProvider;
    private final Provider<ServiceManager> serviceManagerProvider;

    public ArticleDetailsViewModel_Factory(Provider<CrashReportService> crashReportServiceProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.crashReportServiceProvider = crashReportServiceProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public ArticleDetailsViewModel get() {
        // Every call returns a new view model, with the providers queried crash reporting first.
        return newInstance(crashReportServiceProvider.get(), serviceManagerProvider.get());
    }

    public static ArticleDetailsViewModel_Factory create(Provider<CrashReportService> crashReportServiceProvider, Provider<ServiceManager> serviceManagerProvider) {
        return new ArticleDetailsViewModel_Factory(crashReportServiceProvider, serviceManagerProvider);
    }

    public static ArticleDetailsViewModel newInstance(CrashReportService crashReportService, ServiceManager serviceManager) {
        return new ArticleDetailsViewModel(crashReportService, serviceManager);
    }
}
