/*
 * Builds a NavigationController from SdkNavigationControllerModule for Dagger. get() reads a
 * Context, AppConfiguration, ServiceManager and ServiceReachability from their providers and casts
 * each one. It then hands them to the static provideNavigationController, which calls the module
 * and rejects a null result. Construction through create or the constructor only stores references
 * and requests nothing from the providers.
 */
package com.evsanor.sdk.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SdkNavigationControllerModule_ProvideNavigationControllerFactory implements Factory {
  private final SdkNavigationControllerModule module;

  /**
   * Raw Provider fields, typed only by the casts in get(); a provider of the wrong type fails
   * there with ClassCastException.
   */
  private final Provider contextProvider;

  private final Provider appConfigurationProvider;

  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  public SdkNavigationControllerModule_ProvideNavigationControllerFactory(
      SdkNavigationControllerModule module, Provider contextProvider,
      Provider appConfigurationProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public NavigationController get() {
    // Provider values are read fresh on every call, in the order of the module method's
    // parameters: context, configuration, service manager, reachability.
    return provideNavigationController(module, (Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static SdkNavigationControllerModule_ProvideNavigationControllerFactory create(
      SdkNavigationControllerModule module, Provider contextProvider,
      Provider appConfigurationProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    // Stores the arguments without checking them; a null provider shows up only when get() calls
    // it.
    return new SdkNavigationControllerModule_ProvideNavigationControllerFactory(module, contextProvider, appConfigurationProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static NavigationController provideNavigationController(SdkNavigationControllerModule instance,
      Context context, AppConfiguration appConfiguration, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    NavigationController controller = instance.provideNavigationController(context, appConfiguration, serviceManager, serviceReachability);
    // Throws NullPointerException when the module returns null instead of passing null on to the
    // caller.
    Preconditions.checkNotNullFromProvides(controller);
    return controller;
  }
}
