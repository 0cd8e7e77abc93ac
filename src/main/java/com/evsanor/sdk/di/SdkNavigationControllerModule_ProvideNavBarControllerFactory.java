/*
 * Builds a NavigationBarController from SdkNavigationControllerModule for Dagger. get() reads one
 * value from each of the four providers and casts each to its expected type. It then passes them
 * to the static provideNavBarController, which delegates to the module and rejects a null result.
 * The constructor and create only store the module and the providers, so nothing is requested from
 * the providers until get() is called.
 */
package com.evsanor.sdk.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SdkNavigationControllerModule_ProvideNavBarControllerFactory implements Factory {
  private final SdkNavigationControllerModule module;

  /**
   * The Provider fields are raw; the casts in get() fix their expected types, so a provider that
   * supplies another type fails there with ClassCastException.
   */
  private final Provider appConfigurationProvider;

  private final Provider navigationControllerProvider;

  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  public SdkNavigationControllerModule_ProvideNavBarControllerFactory(
      SdkNavigationControllerModule module,
      Provider appConfigurationProvider,
      Provider navigationControllerProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public NavigationBarController get() {
    // Each call asks every provider again and calls the module method again; whether instances are
    // shared depends on the providers and the module, not on this class.
    return provideNavBarController(module, (AppConfiguration) appConfigurationProvider.get(), (NavigationController) navigationControllerProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static SdkNavigationControllerModule_ProvideNavBarControllerFactory create(
      SdkNavigationControllerModule module,
      Provider appConfigurationProvider,
      Provider navigationControllerProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    return new SdkNavigationControllerModule_ProvideNavBarControllerFactory(module, appConfigurationProvider, navigationControllerProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the controller without a
   * factory instance.
   */
  public static NavigationBarController provideNavBarController(SdkNavigationControllerModule instance,
      AppConfiguration appConfiguration, NavigationController navigationController,
      ServiceManager serviceManager, ServiceReachability serviceReachability) {
    NavigationBarController controller = instance.provideNavBarController(appConfiguration, navigationController, serviceManager, serviceReachability);
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null controller.
    Preconditions.checkNotNullFromProvides(controller);
    return controller;
  }
}
