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

import j30.a_2;
import x10.e_2;

public final class NewOrderViewModel_Factory implements e_2 {
   private final a_2 serviceReachabilityProvider;
   private final a_2 serviceManagerProvider;
   private final a_2 subscriptionsRepositoryProvider;
   private final a_2 billingServiceProvider;
   private final a_2 issueRepositoryProvider;
   private final a_2 newspaperAdapterProvider;
   private final a_2 hotzoneControllerProvider;
   private final a_2 analyticsTrackerProvider;
   private final a_2 applicationConfigurationProvider;
   private final a_2 userSettingsProvider;
   private final a_2 getCoBrandingUseCasesProvider;

   public NewOrderViewModel_Factory(a_2 serviceReachabilityProvider, a_2 serviceManagerProvider, a_2 subscriptionsRepositoryProvider, a_2 billingServiceProvider, a_2 issueRepositoryProvider, a_2 newspaperAdapterProvider, a_2 hotzoneControllerProvider, a_2 analyticsTrackerProvider, a_2 applicationConfigurationProvider, a_2 userSettingsProvider, a_2 getCoBrandingUseCasesProvider) {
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

   public static NewOrderViewModel_Factory create(a_2 serviceReachabilityProvider, a_2 serviceManagerProvider, a_2 subscriptionsRepositoryProvider, a_2 billingServiceProvider, a_2 issueRepositoryProvider, a_2 newspaperAdapterProvider, a_2 hotzoneControllerProvider, a_2 analyticsTrackerProvider, a_2 applicationConfigurationProvider, a_2 userSettingsProvider, a_2 getCoBrandingUseCasesProvider) {
      return new NewOrderViewModel_Factory(serviceReachabilityProvider, serviceManagerProvider, subscriptionsRepositoryProvider, billingServiceProvider, issueRepositoryProvider, newspaperAdapterProvider, hotzoneControllerProvider, analyticsTrackerProvider, applicationConfigurationProvider, userSettingsProvider, getCoBrandingUseCasesProvider);
   }

   public static NewOrderViewModel newInstance(ServiceReachability reachability, ServiceManager manager, SubscriptionsRepository subscriptionsRepository, BillingServiceFacade facade, IssueRepository issueRepository, NewspaperDbAdapter adapter, HotzoneController controller, AnalyticsService service, AppConfiguration configuration, UserSettings settings, GetCoBrandingUseCases cases) {
      return new NewOrderViewModel(reachability, manager, subscriptionsRepository, facade, issueRepository, adapter, controller, service, configuration, settings, cases);
   }

   @Override
   public NewOrderViewModel get() {
      return newInstance((ServiceReachability)this.serviceReachabilityProvider.get(), (ServiceManager)this.serviceManagerProvider.get(), (SubscriptionsRepository)this.subscriptionsRepositoryProvider.get(), (BillingServiceFacade)this.billingServiceProvider.get(), (IssueRepository)this.issueRepositoryProvider.get(), (NewspaperDbAdapter)this.newspaperAdapterProvider.get(), (HotzoneController)this.hotzoneControllerProvider.get(), (AnalyticsService)this.analyticsTrackerProvider.get(), (AppConfiguration)this.applicationConfigurationProvider.get(), (UserSettings)this.userSettingsProvider.get(), (GetCoBrandingUseCases)this.getCoBrandingUseCasesProvider.get());
   }
}
