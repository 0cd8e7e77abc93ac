/*
 * Creates a DeviceManagementViewModel from a Context. Each get call resolves the context from the
 * stored provider and builds a new view model through newInstance.
 */
package com.evsanor.dravino.android.devicemanagement;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DeviceManagementViewModel_Factory implements Factory {
  private final Provider contextProvider;

  public DeviceManagementViewModel_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceManagementViewModel get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DeviceManagementViewModel_Factory create(Provider contextProvider) {
    return new DeviceManagementViewModel_Factory(contextProvider);
  }

  /**
   * Builds the view model from a context already in hand, bypassing the provider.
   */
  public static DeviceManagementViewModel newInstance(Context context) {
    return new DeviceManagementViewModel(context);
  }
}
