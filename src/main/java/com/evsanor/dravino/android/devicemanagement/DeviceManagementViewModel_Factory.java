package com.evsanor.dravino.android.devicemanagement;

import android.content.Context;

import j30.a_2;

import x10.e_2;

public final class DeviceManagementViewModel_Factory implements e_2 {
  private final a_2 contextProvider;

  public DeviceManagementViewModel_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceManagementViewModel get() {
    // The context is resolved on each call and nothing is cached, so every get() yields a separate
    // view model.
    return newInstance((Context) contextProvider.get());
  }

  public static DeviceManagementViewModel_Factory create(a_2 contextProvider) {
    return new DeviceManagementViewModel_Factory(contextProvider);
  }

  public static DeviceManagementViewModel newInstance(Context context) {
    return new DeviceManagementViewModel(context);
  }
}
