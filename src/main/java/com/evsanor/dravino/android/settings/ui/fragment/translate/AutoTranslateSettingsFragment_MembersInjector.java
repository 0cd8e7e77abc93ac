/*
 * Dagger MembersInjector that sets the package-visible viewModelProvider field on an
 * AutoTranslateSettingsFragment. injectMembers fetches a ViewModelProvider.Factory from the held
 * provider on each call and hands it to the static injectViewModelProvider. That method can also
 * be called directly with a ready factory, and it overwrites any value already in the field.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class AutoTranslateSettingsFragment_MembersInjector implements MembersInjector<AutoTranslateSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public AutoTranslateSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AutoTranslateSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new AutoTranslateSettingsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AutoTranslateSettingsFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(AutoTranslateSettingsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
