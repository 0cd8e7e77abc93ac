package com.evsanor.dravino.android.settings.ui.fragment.translate;

import androidx.lifecycle.v1_2;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class AutoTranslateSettingsFragment_MembersInjector implements MembersInjector<AutoTranslateSettingsFragment> {
  private final Provider<v1_2> viewModelProvider;

  public AutoTranslateSettingsFragment_MembersInjector(
      Provider<v1_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AutoTranslateSettingsFragment> create(
      Provider<v1_2> viewModelProvider) {
    return new AutoTranslateSettingsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AutoTranslateSettingsFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(AutoTranslateSettingsFragment instance,
      v1_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
