/*
 * Builds PublicationDetailsViewModel objects for Dagger from five providers: bundle repository,
 * resources manager, app configuration, the notification-permission use case and the service
 * manager. create() and the constructor only store the providers. Nothing is resolved until get(),
 * which fetches one value from each provider, casts it, and passes all five to newInstance.
 * newInstance can also be called with ready objects, bypassing the providers.
 */
package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublicationDetailsViewModel_Factory implements Factory {
  private final Provider bundleRepositoryProvider;

  private final Provider resourcesManagerProvider;

  private final Provider appConfigurationProvider;

  /**
   * Must yield a ShowRequestNotificationPermissionUseCase, the same type
   * PublicationsHubViewModel_Factory takes for its view model.
   */
  private final Provider showRequestNotificationPermissionUseCaseProvider;

  private final Provider serviceManagerProvider;

  /**
   * Each parameter is assigned to the field of the same name. All five are raw Provider types, so
   * passing them in the wrong order compiles and fails only when get() casts.
   */
  public PublicationDetailsViewModel_Factory(Provider bundleRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider appConfigurationProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider serviceManagerProvider) {
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.showRequestNotificationPermissionUseCaseProvider = showRequestNotificationPermissionUseCaseProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PublicationDetailsViewModel get() {
    // Providers are queried left to right in constructor order. A provider that throws stops the
    // later ones from being asked, and no view model is built.
    return newInstance((BundleRepository) bundleRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static PublicationDetailsViewModel_Factory create(
      Provider bundleRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider appConfigurationProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider serviceManagerProvider) {
    return new PublicationDetailsViewModel_Factory(bundleRepositoryProvider, resourcesManagerProvider, appConfigurationProvider, showRequestNotificationPermissionUseCaseProvider, serviceManagerProvider);
  }

  public static PublicationDetailsViewModel newInstance(BundleRepository bundleRepository,
      ResourcesManager resourcesManager, AppConfiguration appConfiguration,
      ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase,
      ServiceManager serviceManager) {
    return new PublicationDetailsViewModel(bundleRepository, resourcesManager, appConfiguration, showRequestNotificationPermissionUseCase, serviceManager);
  }
}
