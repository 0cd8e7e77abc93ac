package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;
import com.evsanor.dravino.android.publications.repository.BrazeRepository;
import com.evsanor.dravino.android.settings.repository.HotzoneRepository;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;

import j30.a_2;

import x10.e_2;

/**
 * Holds nineteen providers. The constructor, create and newInstance take them in one fixed order,
 * and get() relies on that order too. Only the field names, not their types, tie each provider to
 * its argument.
 */
public final class PublicationsHubViewModel_Factory implements e_2 {
  private final a_2 appConfigProvider;

  private final a_2 booksRepositoryProvider;

  private final a_2 resourcesManagerProvider;

  private final a_2 permissionHelperWrapperProvider;

  private final a_2 brazeRepositoryProvider;

  private final a_2 deepLinkingProvider;

  private final a_2 showRequestNotificationPermissionUseCaseProvider;

  private final a_2 trialEligibilityDelegateProvider;

  private final a_2 hotzoneRepositoryProvider;

  private final a_2 getCoBrandingUseCasesProvider;

  private final a_2 userSettingsProvider;

  private final a_2 featuredContentRepositoryProvider;

  private final a_2 puzzlesRepositoryProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  private final a_2 hotzoneControllerProvider;

  private final a_2 analyticsTrackerProvider;

  private final a_2 newspaperProvider;

  private final a_2 adsRepositoryProvider;

  /**
   * Every parameter has the same type, so the compiler cannot catch two swapped arguments. The
   * mismatch shows up only when get() casts that provider's result.
   */
  public PublicationsHubViewModel_Factory(a_2 appConfigProvider,
      a_2 booksRepositoryProvider,
      a_2 resourcesManagerProvider,
      a_2 permissionHelperWrapperProvider,
      a_2 brazeRepositoryProvider, a_2 deepLinkingProvider,
      a_2 showRequestNotificationPermissionUseCaseProvider,
      a_2 trialEligibilityDelegateProvider,
      a_2 hotzoneRepositoryProvider,
      a_2 getCoBrandingUseCasesProvider,
      a_2 userSettingsProvider,
      a_2 featuredContentRepositoryProvider,
      a_2 puzzlesRepositoryProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider,
      a_2 hotzoneControllerProvider,
      a_2 analyticsTrackerProvider,
      a_2 newspaperProvider,
      a_2 adsRepositoryProvider) {
    this.appConfigProvider = appConfigProvider;
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.deepLinkingProvider = deepLinkingProvider;
    this.showRequestNotificationPermissionUseCaseProvider = showRequestNotificationPermissionUseCaseProvider;
    this.trialEligibilityDelegateProvider = trialEligibilityDelegateProvider;
    this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
    this.puzzlesRepositoryProvider = puzzlesRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.newspaperProvider = newspaperProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
  }

  /**
   * Each call queries all nineteen providers from left to right and builds a new view model. If
   * one provider throws, the earlier ones have already run and nothing is returned. A null from a
   * provider passes its cast and reaches the constructor unchanged.
   */
  @Override
  public PublicationsHubViewModel get() {
    // analyticsTrackerProvider must yield an AnalyticsService and newspaperProvider a
    // NewspaperDbAdapter. The field names do not follow the type names.
    return newInstance((AppConfiguration) appConfigProvider.get(), (BooksRepository) booksRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (PermissionHelperWrapper) permissionHelperWrapperProvider.get(), (BrazeRepository) brazeRepositoryProvider.get(), (DeepLinking) deepLinkingProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (TrialEligibilityDelegate) trialEligibilityDelegateProvider.get(), (HotzoneRepository) hotzoneRepositoryProvider.get(), (GetCoBrandingUseCases) getCoBrandingUseCasesProvider.get(), (UserSettings) userSettingsProvider.get(), (FeaturedContentRepository) featuredContentRepositoryProvider.get(), (PuzzlesRepository) puzzlesRepositoryProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get(), (HotzoneController) hotzoneControllerProvider.get(), (AnalyticsService) analyticsTrackerProvider.get(), (NewspaperDbAdapter) newspaperProvider.get(), (AdsRepository) adsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, not a shared one.
   */
  public static PublicationsHubViewModel_Factory create(
      a_2 appConfigProvider,
      a_2 booksRepositoryProvider,
      a_2 resourcesManagerProvider,
      a_2 permissionHelperWrapperProvider,
      a_2 brazeRepositoryProvider, a_2 deepLinkingProvider,
      a_2 showRequestNotificationPermissionUseCaseProvider,
      a_2 trialEligibilityDelegateProvider,
      a_2 hotzoneRepositoryProvider,
      a_2 getCoBrandingUseCasesProvider,
      a_2 userSettingsProvider,
      a_2 featuredContentRepositoryProvider,
      a_2 puzzlesRepositoryProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider,
      a_2 hotzoneControllerProvider,
      a_2 analyticsTrackerProvider,
      a_2 newspaperProvider,
      a_2 adsRepositoryProvider) {
    return new PublicationsHubViewModel_Factory(appConfigProvider, booksRepositoryProvider, resourcesManagerProvider, permissionHelperWrapperProvider, brazeRepositoryProvider, deepLinkingProvider, showRequestNotificationPermissionUseCaseProvider, trialEligibilityDelegateProvider, hotzoneRepositoryProvider, getCoBrandingUseCasesProvider, userSettingsProvider, featuredContentRepositoryProvider, puzzlesRepositoryProvider, serviceManagerProvider, serviceReachabilityProvider, hotzoneControllerProvider, analyticsTrackerProvider, newspaperProvider, adsRepositoryProvider);
  }

  /**
   * Parameter positions mirror get(). Adding a dependency means updating the field, constructor,
   * create, get and this method at the same position.
   */
  public static PublicationsHubViewModel newInstance(AppConfiguration appConfig,
      BooksRepository booksRepository, ResourcesManager resourcesManager,
      PermissionHelperWrapper permissionHelperWrapper, BrazeRepository brazeRepository,
      DeepLinking deepLinking,
      ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase,
      TrialEligibilityDelegate trialEligibilityDelegate, HotzoneRepository hotzoneRepository,
      GetCoBrandingUseCases getCoBrandingUseCases, UserSettings userSettings,
      FeaturedContentRepository featuredContentRepository, PuzzlesRepository puzzlesRepository,
      ServiceManager serviceManager, ServiceReachability serviceReachability,
      HotzoneController hotzoneController, AnalyticsService analyticsTracker,
      NewspaperDbAdapter newspaper, AdsRepository adsRepository) {
    return new PublicationsHubViewModel(appConfig, booksRepository, resourcesManager, permissionHelperWrapper, brazeRepository, deepLinking, showRequestNotificationPermissionUseCase, trialEligibilityDelegate, hotzoneRepository, getCoBrandingUseCases, userSettings, featuredContentRepository, puzzlesRepository, serviceManager, serviceReachability, hotzoneController, analyticsTracker, newspaper, adsRepository);
  }
}
