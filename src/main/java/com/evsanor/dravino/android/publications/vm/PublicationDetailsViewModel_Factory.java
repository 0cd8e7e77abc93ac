package com.evsanor.dravino.android.publications.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;

import j30.a_2;

import x10.e_2;

/**
 * The five providers go in this order: bundle repository, resources manager, configuration,
 * permission use case, service manager. The constructor, create and newInstance all share this
 * order.
 */
public final class PublicationDetailsViewModel_Factory implements e_2 {
  private final a_2 bundleRepositoryProvider;

  private final a_2 resourcesManagerProvider;

  private final a_2 appConfigurationProvider;

  private final a_2 showRequestNotificationPermissionUseCaseProvider;

  private final a_2 serviceManagerProvider;

  public PublicationDetailsViewModel_Factory(a_2 bundleRepositoryProvider,
      a_2 resourcesManagerProvider,
      a_2 appConfigurationProvider,
      a_2 showRequestNotificationPermissionUseCaseProvider,
      a_2 serviceManagerProvider) {
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.showRequestNotificationPermissionUseCaseProvider = showRequestNotificationPermissionUseCaseProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PublicationDetailsViewModel get() {
    return newInstance((BundleRepository) bundleRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static PublicationDetailsViewModel_Factory create(
      a_2 bundleRepositoryProvider,
      a_2 resourcesManagerProvider,
      a_2 appConfigurationProvider,
      a_2 showRequestNotificationPermissionUseCaseProvider,
      a_2 serviceManagerProvider) {
    return new PublicationDetailsViewModel_Factory(bundleRepositoryProvider, resourcesManagerProvider, appConfigurationProvider, showRequestNotificationPermissionUseCaseProvider, serviceManagerProvider);
  }

  public static PublicationDetailsViewModel newInstance(BundleRepository bundleRepository,
      ResourcesManager resourcesManager, AppConfiguration appConfiguration,
      ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase,
      ServiceManager serviceManager) {
    return new PublicationDetailsViewModel(bundleRepository, resourcesManager, appConfiguration, showRequestNotificationPermissionUseCase, serviceManager);
  }
}
