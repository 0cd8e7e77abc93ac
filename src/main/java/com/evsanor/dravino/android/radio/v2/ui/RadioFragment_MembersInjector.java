package com.evsanor.dravino.android.radio.v2.ui;

import androidx.lifecycle.v1_2;

import j30.a_2;
import q10.b_2;

/**
 * Sets the viewModelProvider field of a RadioFragment. The field stays null until this runs.
 */
public final class RadioFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  public RadioFragment_MembersInjector(a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2 create(a_2 viewModelProvider) {
    return new RadioFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything that is not a RadioFragment.
    injectMembers((RadioFragment) instance);
  }

  public void injectMembers(RadioFragment instance) {
    injectViewModelProvider(instance, (v1_2) viewModelProvider.get());
  }

  public static void injectViewModelProvider(RadioFragment instance,
      v1_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
