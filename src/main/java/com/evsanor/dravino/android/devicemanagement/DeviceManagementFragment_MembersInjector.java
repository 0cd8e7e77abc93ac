/*
 * Sets the view-model factory field of a DeviceManagementFragment that already exists.
 * injectMembers fetches a ViewModelProvider.Factory from the stored provider and writes it into
 * the fragment.
 */
package com.evsanor.dravino.android.devicemanagement;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class DeviceManagementFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public DeviceManagementFragment_MembersInjector(
      Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider) {
    return new DeviceManagementFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    // Bridges the untyped interface method. An object that is not a DeviceManagementFragment
    // throws ClassCastException.
    injectMembers((DeviceManagementFragment) instance);
  }

  public void injectMembers(DeviceManagementFragment instance) {
    // The provider is asked again on every injection. Whether fragments share one factory depends
    // on how the provider is bound.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(DeviceManagementFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Writes the field directly, so the field must stay accessible from this package.
    instance.viewModelProvider = viewModelProvider;
  }
}
