package com.evsanor.dravino.android.devicemanagement;

import androidx.lifecycle.v1_2;

import j30.a_2;

import q10.b_2;

public final class DeviceManagementFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  public DeviceManagementFragment_MembersInjector(
      a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2 create(
      a_2 viewModelProvider) {
    return new DeviceManagementFragment_MembersInjector(viewModelProvider);
  }

  /**
   * Any instance other than a DeviceManagementFragment throws ClassCastException here.
   */
  public void injectMembers(Object instance) {
    injectMembers((DeviceManagementFragment) instance);
  }

  public void injectMembers(DeviceManagementFragment instance) {
    // The provider is read on every injection, so injecting twice replaces the field with whatever
    // it returns the second time.
    injectViewModelProvider(instance, (v1_2) viewModelProvider.get());
  }

  public static void injectViewModelProvider(DeviceManagementFragment instance,
      v1_2 viewModelProvider) {
    // Writes the field directly, so the field must stay accessible from this package.
    instance.viewModelProvider = viewModelProvider;
  }
}
