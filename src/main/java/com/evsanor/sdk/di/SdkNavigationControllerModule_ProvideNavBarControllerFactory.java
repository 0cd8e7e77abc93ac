package com.evsanor.sdk.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;

import gw.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Each get() calls the module again and resolves all four providers; nothing is cached here.
 */
public final class SdkNavigationControllerModule_ProvideNavBarControllerFactory implements e_2 {
  private final SdkNavigationControllerModule module;

  private final a_2 appConfigurationProvider;

  private final a_2 navigationControllerProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  /**
   * All providers share the type a_2, so passing them in the wrong order compiles and only fails
   * at the casts in get(). Keep the order appConfiguration, navigationController, serviceManager,
   * serviceReachability.
   */
  public SdkNavigationControllerModule_ProvideNavBarControllerFactory(
      SdkNavigationControllerModule module,
      a_2 appConfigurationProvider,
      a_2 navigationControllerProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public NavigationBarController get() {
    // Each cast assumes its provider yields the named type; a mismatch throws ClassCastException
    // here.
    return provideNavBarController(module, (AppConfiguration) appConfigurationProvider.get(), (NavigationController) navigationControllerProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static SdkNavigationControllerModule_ProvideNavBarControllerFactory create(
      SdkNavigationControllerModule module,
      a_2 appConfigurationProvider,
      a_2 navigationControllerProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    return new SdkNavigationControllerModule_ProvideNavBarControllerFactory(module, appConfigurationProvider, navigationControllerProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  /**
   * Both get() and direct callers come through this method, so the checkNotNullFromProvides step
   * applies to every result.
   */
  public static NavigationBarController provideNavBarController(SdkNavigationControllerModule instance,
      AppConfiguration appConfiguration, NavigationController navigationController,
      ServiceManager serviceManager, ServiceReachability serviceReachability) {
    NavigationBarController controller = instance.provideNavBarController(appConfiguration, navigationController, serviceManager, serviceReachability);
    RecentlyReadDao.checkNotNullFromProvides(controller);
    return controller;
  }
}
