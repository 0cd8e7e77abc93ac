/*
 * Dagger Factory for DebugCommandHelper that holds three providers, for Context,
 * NavigationController and SettingsRepository, and resolves them only when get() is called. create
 * just wraps the providers without touching them. newInstance calls the constructor with the
 * arguments in the same order that get passes them, so a caller that already holds all three
 * objects can build a helper without providers. Each get() builds a new helper from whatever the
 * providers return at that moment.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DebugCommandHelper_Factory implements Factory<DebugCommandHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public DebugCommandHelper_Factory(Provider<Context> contextProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DebugCommandHelper get() {
    // Providers are read left to right, and a failure in any of them propagates out of get()
    // before the helper is constructed.
    return newInstance(contextProvider.get(), navigationControllerProvider.get(), settingsRepositoryProvider.get());
  }

  public static DebugCommandHelper_Factory create(Provider<Context> contextProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DebugCommandHelper_Factory(contextProvider, navigationControllerProvider, settingsRepositoryProvider);
  }

  public static DebugCommandHelper newInstance(Context context,
      NavigationController navigationController, SettingsRepository settingsRepository) {
    return new DebugCommandHelper(context, navigationController, settingsRepository);
  }
}
