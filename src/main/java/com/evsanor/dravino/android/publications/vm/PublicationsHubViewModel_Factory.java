/*
 * Builds PublicationsHubViewModel objects for Dagger from nineteen providers covering
 * configuration, repositories, permissions, deep links, analytics, ads and service state. The
 * constructor and create() only store the providers. get() resolves them all at call time, casts
 * each result to its expected type and hands the nineteen values to newInstance in a fixed order.
 * newInstance mirrors the view model's constructor and can be called directly with ready objects.
 */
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

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationsHubViewModel_Factory implements Factory {
  /**
   * Must yield an AppConfiguration. Like every provider here it is raw, so a wrong type shows up
   * only as ClassCastException when get() casts it.
   */
  private final Provider appConfigProvider;

  /**
   * Must yield a BooksRepository, the same type that BooksRowView and FilterButtonsView receive
   * through their member injectors.
   */
  private final Provider booksRepositoryProvider;

  private final Provider resourcesManagerProvider;

  private final Provider permissionHelperWrapperProvider;

  /**
   * Must yield a BrazeRepository, whose own factory takes the Braze client and a BrazeCardsMapper.
   */
  private final Provider brazeRepositoryProvider;

  private final Provider deepLinkingProvider;

  /**
   * Must yield the same ShowRequestNotificationPermissionUseCase type that
   * PublicationDetailsViewModel_Factory takes.
   */
  private final Provider showRequestNotificationPermissionUseCaseProvider;

  private final Provider trialEligibilityDelegateProvider;

  /**
   * Two hotzone dependencies are taken: this one yields a HotzoneRepository from the settings
   * package, while hotzoneControllerProvider yields a HotzoneController.
   */
  private final Provider hotzoneRepositoryProvider;

  private final Provider getCoBrandingUseCasesProvider;

  private final Provider userSettingsProvider;

  /**
   * Must yield a FeaturedContentRepository from the v3 featured package, a type
   * PublicationsListViewModel_Factory also takes.
   */
  private final Provider featuredContentRepositoryProvider;

  private final Provider puzzlesRepositoryProvider;

  private final Provider serviceManagerProvider;

  /**
   * Must yield a ServiceReachability. serviceManagerProvider above yields a separate
   * ServiceManager, and get() fetches the manager first.
   */
  private final Provider serviceReachabilityProvider;

  private final Provider hotzoneControllerProvider;

  /**
   * Despite its name, this must yield an AnalyticsService, the type get() casts it to.
   */
  private final Provider analyticsTrackerProvider;

  /**
   * Must yield a NewspaperDbAdapter, which is passed to the view model as its newspaper argument.
   */
  private final Provider newspaperProvider;

  private final Provider adsRepositoryProvider;

  /**
   * The nineteen parameters are all raw Providers assigned by position, so swapping two of them
   * still compiles. The mix-up surfaces only when get() casts.
   */
  public PublicationsHubViewModel_Factory(Provider appConfigProvider,
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider permissionHelperWrapperProvider,
      Provider brazeRepositoryProvider, Provider deepLinkingProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider trialEligibilityDelegateProvider,
      Provider hotzoneRepositoryProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider userSettingsProvider,
      Provider featuredContentRepositoryProvider,
      Provider puzzlesRepositoryProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider,
      Provider hotzoneControllerProvider,
      Provider analyticsTrackerProvider,
      Provider newspaperProvider,
      Provider adsRepositoryProvider) {
    // Each assignment pairs a parameter with the field of the same name, and get() relies on this
    // pairing for its casts.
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

  @Override
  public PublicationsHubViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried in field order,
    // appConfigProvider first and adsRepositoryProvider last. If one throws, the ones after it are
    // never asked and no view model is built. Each call to get() queries all nineteen again, so
    // whether the view model receives shared or new dependencies depends on how each provider is
    // bound.
    return newInstance((AppConfiguration) appConfigProvider.get(), (BooksRepository) booksRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (PermissionHelperWrapper) permissionHelperWrapperProvider.get(), (BrazeRepository) brazeRepositoryProvider.get(), (DeepLinking) deepLinkingProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (TrialEligibilityDelegate) trialEligibilityDelegateProvider.get(), (HotzoneRepository) hotzoneRepositoryProvider.get(), (GetCoBrandingUseCases) getCoBrandingUseCasesProvider.get(), (UserSettings) userSettingsProvider.get(), (FeaturedContentRepository) featuredContentRepositoryProvider.get(), (PuzzlesRepository) puzzlesRepositoryProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get(), (HotzoneController) hotzoneControllerProvider.get(), (AnalyticsService) analyticsTrackerProvider.get(), (NewspaperDbAdapter) newspaperProvider.get(), (AdsRepository) adsRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor; the argument order must match the constructor's
   * parameter order.
   */
  public static PublicationsHubViewModel_Factory create(
      Provider appConfigProvider,
      Provider booksRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider permissionHelperWrapperProvider,
      Provider brazeRepositoryProvider, Provider deepLinkingProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider trialEligibilityDelegateProvider,
      Provider hotzoneRepositoryProvider,
      Provider getCoBrandingUseCasesProvider,
      Provider userSettingsProvider,
      Provider featuredContentRepositoryProvider,
      Provider puzzlesRepositoryProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider,
      Provider hotzoneControllerProvider,
      Provider analyticsTrackerProvider,
      Provider newspaperProvider,
      Provider adsRepositoryProvider) {
    return new PublicationsHubViewModel_Factory(appConfigProvider, booksRepositoryProvider, resourcesManagerProvider, permissionHelperWrapperProvider, brazeRepositoryProvider, deepLinkingProvider, showRequestNotificationPermissionUseCaseProvider, trialEligibilityDelegateProvider, hotzoneRepositoryProvider, getCoBrandingUseCasesProvider, userSettingsProvider, featuredContentRepositoryProvider, puzzlesRepositoryProvider, serviceManagerProvider, serviceReachabilityProvider, hotzoneControllerProvider, analyticsTrackerProvider, newspaperProvider, adsRepositoryProvider);
  }

  /**
   * The parameter order follows the field order, so newInstance, get() and the view model's
   * constructor must be changed together when a dependency is added or removed.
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
    // Passes each argument straight through in the same position, and no value is checked for null
    // here.
    return new PublicationsHubViewModel(appConfig, booksRepository, resourcesManager, permissionHelperWrapper, brazeRepository, deepLinking, showRequestNotificationPermissionUseCase, trialEligibilityDelegate, hotzoneRepository, getCoBrandingUseCases, userSettings, featuredContentRepository, puzzlesRepository, serviceManager, serviceReachability, hotzoneController, analyticsTracker, newspaper, adsRepository);
  }
}
