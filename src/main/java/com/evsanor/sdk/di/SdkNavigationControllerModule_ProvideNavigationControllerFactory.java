package com.evsanor.sdk.di;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

import gw.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Each get() builds a fresh NavigationController through the module; nothing is cached here.
 */
public final class SdkNavigationControllerModule_ProvideNavigationControllerFactory implements e_2 {
  private final SdkNavigationControllerModule module;

  private final a_2 contextProvider;

  private final a_2 appConfigurationProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  /**
   * The providers are all a_2, so a swapped order compiles and fails only at the casts. This
   * order, context first, differs from the nav bar factory.
   */
  public SdkNavigationControllerModule_ProvideNavigationControllerFactory(
      SdkNavigationControllerModule module, a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public NavigationController get() {
    // The casts assume each provider yields the named type; a mismatch throws ClassCastException
    // on the first get().
    return provideNavigationController(module, (Context) contextProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ServiceManager) serviceManagerProvider.get(), (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static SdkNavigationControllerModule_ProvideNavigationControllerFactory create(
      SdkNavigationControllerModule module, a_2 contextProvider,
      a_2 appConfigurationProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    return new SdkNavigationControllerModule_ProvideNavigationControllerFactory(module, contextProvider, appConfigurationProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static NavigationController provideNavigationController(SdkNavigationControllerModule instance,
      Context context, AppConfiguration appConfiguration, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    NavigationController controller = instance.provideNavigationController(context, appConfiguration, serviceManager, serviceReachability);
    RecentlyReadDao.checkNotNullFromProvides(controller);
    return controller;
  }
}
