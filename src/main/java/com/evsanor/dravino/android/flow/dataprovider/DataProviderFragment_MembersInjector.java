/*
 * Sets the view-model factory field of a DataProviderFragment, either through an injector instance
 * that pulls a value from its Provider on each injectMembers call, or directly through the static
 * injectViewModelProvider.
 */
package com.evsanor.dravino.android.flow.dataprovider;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataProviderFragment_MembersInjector implements MembersInjector<DataProviderFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public DataProviderFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(DataProviderFragment instance) {
    // get runs on every injection, so whether fragments share one factory depends on the provider
    // passed in; DaggerFlowComponent supplies a memoized one.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static MembersInjector<DataProviderFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new DataProviderFragment_MembersInjector(viewModelProvider);
  }

  public static void injectViewModelProvider(DataProviderFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
