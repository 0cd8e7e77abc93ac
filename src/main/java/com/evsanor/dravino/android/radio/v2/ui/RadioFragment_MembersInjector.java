/*
 * Sets a RadioFragment's ViewModelProvider.Factory field: injectMembers calls get() once per
 * fragment and hands the result to a static setter that can also be used directly.
 */
package com.evsanor.dravino.android.radio.v2.ui;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class RadioFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public RadioFragment_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(Provider viewModelProvider) {
    return new RadioFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts to RadioFragment; any other object throws ClassCastException.
    injectMembers((RadioFragment) instance);
  }

  public void injectMembers(RadioFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(RadioFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
