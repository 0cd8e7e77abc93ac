/*
 * Builds NewOrderViewModel instances from eleven dependencies. The factory holds one Provider per
 * constructor argument. get() pulls a value from each provider in declaration order, casts it, and
 * hands all eleven to newInstance, which passes them to the view model constructor in that same
 * order. Every get() call builds a new view model and asks each provider again. Callers that
 * already hold the dependencies can call newInstance directly.
 */
package com.evsanor.dravino.android.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class NewOrderViewModel_Factory implements Factory {
   /**
    * The fields are raw Providers, so their types are checked only by the casts in get(); a
    * misconfigured binding shows up as a ClassCastException when a view model is created, not when
    * the factory is built.
    */
   private final Provider serviceReachabilityProvider;
   private final Provider serviceManagerProvider;
   private final Provider subscriptionsRepositoryProvider;
   private final Provider billingServiceProvider;
   private final Provider issueRepositoryProvider;
   private final Provider newspaperAdapterProvider;
   private final Provider hotzoneControllerProvider;
   private final Provider analyticsTrackerProvider;
   private final Provider applicationConfigurationProvider;
   private final Provider userSettingsProvider;
   private final Provider getCoBrandingUseCasesProvider;

   /**
    * Argument order matters: all parameters share the raw Provider type, so swapping two of them
    * compiles and only fails when get() casts the values.
    */
   public NewOrderViewModel_Factory(Provider serviceReachabilityProvider, Provider serviceManagerProvider, Provider subscriptionsRepositoryProvider, Provider billingServiceProvider, Provider issueRepositoryProvider, Provider newspaperAdapterProvider, Provider hotzoneControllerProvider, Provider analyticsTrackerProvider, Provider applicationConfigurationProvider, Provider userSettingsProvider, Provider getCoBrandingUseCasesProvider) {
      this.serviceReachabilityProvider = serviceReachabilityProvider;
      this.serviceManagerProvider = serviceManagerProvider;
      this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
      this.billingServiceProvider = billingServiceProvider;
      this.issueRepositoryProvider = issueRepositoryProvider;
      this.newspaperAdapterProvider = newspaperAdapterProvider;
      this.hotzoneControllerProvider = hotzoneControllerProvider;
      this.analyticsTrackerProvider = analyticsTrackerProvider;
      this.applicationConfigurationProvider = applicationConfigurationProvider;
      this.userSettingsProvider = userSettingsProvider;
      this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
   }

   /**
    * Static entry point equivalent to the constructor; it returns a fresh factory on every call,
    * with no caching.
    */
   public static NewOrderViewModel_Factory create(Provider serviceReachabilityProvider, Provider serviceManagerProvider, Provider subscriptionsRepositoryProvider, Provider billingServiceProvider, Provider issueRepositoryProvider, Provider newspaperAdapterProvider, Provider hotzoneControllerProvider, Provider analyticsTrackerProvider, Provider applicationConfigurationProvider, Provider userSettingsProvider, Provider getCoBrandingUseCasesProvider) {
      return new NewOrderViewModel_Factory(serviceReachabilityProvider, serviceManagerProvider, subscriptionsRepositoryProvider, billingServiceProvider, issueRepositoryProvider, newspaperAdapterProvider, hotzoneControllerProvider, analyticsTrackerProvider, applicationConfigurationProvider, userSettingsProvider, getCoBrandingUseCasesProvider);
   }

   /**
    * Parameters map positionally onto the NewOrderViewModel constructor; for example, the eighth
    * argument, the AnalyticsService, is the value that get() reads from analyticsTrackerProvider.
    */
   public static NewOrderViewModel newInstance(ServiceReachability reachability, ServiceManager manager, SubscriptionsRepository subscriptionsRepository, BillingServiceFacade facade, IssueRepository issueRepository, NewspaperDbAdapter adapter, HotzoneController controller, AnalyticsService service, AppConfiguration configuration, UserSettings settings, GetCoBrandingUseCases cases) {
      return new NewOrderViewModel(reachability, manager, subscriptionsRepository, facade, issueRepository, adapter, controller, service, configuration, settings, cases);
   }

   /**
    * The providers are read left to right; if one throws, the providers after it are not called
    * and no view model is created.
    */
   @Override
   public NewOrderViewModel get() {
      return newInstance((ServiceReachability)this.serviceReachabilityProvider.get(), (ServiceManager)this.serviceManagerProvider.get(), (SubscriptionsRepository)this.subscriptionsRepositoryProvider.get(), (BillingServiceFacade)this.billingServiceProvider.get(), (IssueRepository)this.issueRepositoryProvider.get(), (NewspaperDbAdapter)this.newspaperAdapterProvider.get(), (HotzoneController)this.hotzoneControllerProvider.get(), (AnalyticsService)this.analyticsTrackerProvider.get(), (AppConfiguration)this.applicationConfigurationProvider.get(), (UserSettings)this.userSettingsProvider.get(), (GetCoBrandingUseCases)this.getCoBrandingUseCasesProvider.get());
   }
}
