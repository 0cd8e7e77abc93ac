/*
 * Dagger Factory for SettingsStorageHelper. get() asks the Context and SettingsRepository
 * providers for values at call time and passes them, in that order, to newInstance, which invokes
 * the constructor. create only wraps the two providers, so nothing is resolved until get() runs,
 * and each call yields a new helper.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SettingsStorageHelper_Factory implements Factory<SettingsStorageHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsStorageHelper_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsStorageHelper get() {
    return newInstance(contextProvider.get(), settingsRepositoryProvider.get());
  }

  public static SettingsStorageHelper_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsStorageHelper_Factory(contextProvider, settingsRepositoryProvider);
  }

  public static SettingsStorageHelper newInstance(Context context,
      SettingsRepository settingsRepository) {
    return new SettingsStorageHelper(context, settingsRepository);
  }
}
