/*
 * Builds DeepLinking objects for dependency injection. create stores five providers, and each get
 * call asks every provider for its value and passes the results to newInstance in constructor
 * order. Nothing is cached here, so each get returns a new DeepLinking, though the dependencies it
 * receives may be shared, depending on how the providers are bound.
 */
package com.evsanor.dravino.android.deeplinking;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeepLinking_Factory implements Factory {
  /**
   * Providers are raw types, and get casts each result. A provider bound to the wrong type fails
   * with ClassCastException only when get runs.
   */
  private final Provider appConfigurationProvider;

  private final Provider myLibraryCatalogProvider;

  private final Provider resourcesManagerProvider;

  private final Provider serviceManagerProvider;

  private final Provider applyRadianAccessUseCaseProvider;

  public DeepLinking_Factory(Provider appConfigurationProvider,
      Provider myLibraryCatalogProvider,
      Provider resourcesManagerProvider,
      Provider serviceManagerProvider,
      Provider applyRadianAccessUseCaseProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.applyRadianAccessUseCaseProvider = applyRadianAccessUseCaseProvider;
  }

  @Override
  public DeepLinking get() {
    // The argument order fixes the order in which dependencies are resolved: configuration,
    // library catalog, resources, services, then the access use case.
    return newInstance((AppConfiguration) appConfigurationProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ApplyRadianAccessUseCase) applyRadianAccessUseCaseProvider.get());
  }

  public static DeepLinking_Factory create(
      Provider appConfigurationProvider,
      Provider myLibraryCatalogProvider,
      Provider resourcesManagerProvider,
      Provider serviceManagerProvider,
      Provider applyRadianAccessUseCaseProvider) {
    return new DeepLinking_Factory(appConfigurationProvider, myLibraryCatalogProvider, resourcesManagerProvider, serviceManagerProvider, applyRadianAccessUseCaseProvider);
  }

  /**
   * Builds a DeepLinking from values already in hand, without providers. Arguments go straight to
   * the constructor with no null check.
   */
  public static DeepLinking newInstance(AppConfiguration appConfiguration,
      MyLibraryCatalog myLibraryCatalog, ResourcesManager resourcesManager,
      ServiceManager serviceManager, ApplyRadianAccessUseCase applyRadianAccessUseCase) {
    return new DeepLinking(appConfiguration, myLibraryCatalog, resourcesManager, serviceManager, applyRadianAccessUseCase);
  }
}
