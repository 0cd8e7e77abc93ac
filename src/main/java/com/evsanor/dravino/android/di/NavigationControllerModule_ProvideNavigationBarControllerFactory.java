/*
 * Adapts NavigationControllerModule.provideNavigationBarController() into a Factory so a graph can
 * request a NavigationBarController. get() forwards to the static helper on every call, keeps no
 * result, and the helper rejects a null from the module.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.navigation.NavigationBarController;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationControllerModule_ProvideNavigationBarControllerFactory implements Factory<NavigationBarController> {
  private final NavigationControllerModule module;

  public NavigationControllerModule_ProvideNavigationBarControllerFactory(
      NavigationControllerModule module) {
    this.module = module;
  }

  @Override
  public NavigationBarController get() {
    return provideNavigationBarController(module);
  }

  public static NavigationControllerModule_ProvideNavigationBarControllerFactory create(
      NavigationControllerModule module) {
    return new NavigationControllerModule_ProvideNavigationBarControllerFactory(module);
  }

  // Static, so a caller holding only the module can get the value without a factory object; a null
  // from the module throws NullPointerException.
  public static NavigationBarController provideNavigationBarController(
      NavigationControllerModule instance) {
    NavigationBarController navigationBarController = instance.provideNavigationBarController();
    Preconditions.checkNotNullFromProvides(navigationBarController);
    return navigationBarController;
  }
}
