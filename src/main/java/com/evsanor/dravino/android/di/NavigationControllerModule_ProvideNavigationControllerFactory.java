/*
 * Exposes NavigationControllerModule.provideNavigationController() as a
 * Factory<NavigationController>. Each get() calls the module again through the static helper, so
 * any reuse of a single controller depends on the module or on a caching wrapper around this
 * factory.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.navigation.NavigationController;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationControllerModule_ProvideNavigationControllerFactory implements Factory<NavigationController> {
  private final NavigationControllerModule module;

  public NavigationControllerModule_ProvideNavigationControllerFactory(
      NavigationControllerModule module) {
    this.module = module;
  }

  @Override
  public NavigationController get() {
    return provideNavigationController(module);
  }

  public static NavigationControllerModule_ProvideNavigationControllerFactory create(
      NavigationControllerModule module) {
    return new NavigationControllerModule_ProvideNavigationControllerFactory(module);
  }

  // Fails with NullPointerException when the module returns null, instead of passing null into a
  // graph.
  public static NavigationController provideNavigationController(NavigationControllerModule instance) {
    NavigationController navigationController = instance.provideNavigationController();
    Preconditions.checkNotNullFromProvides(navigationController);
    return navigationController;
  }
}
