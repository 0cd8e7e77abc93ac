/*
 * Implements Dagger's MembersInjector for CollectionsPresenter by writing its one injected field,
 * mCollectionsService, taken from a provider. The Object overload casts and forwards to the typed
 * overload. That overload asks the provider for a service on each call and hands it to the static
 * setter.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

public final class CollectionsPresenter_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider mCollectionsServiceProvider;

  public CollectionsPresenter_MembersInjector(
      javax.inject.Provider mCollectionsServiceProvider) {
    this.mCollectionsServiceProvider = mCollectionsServiceProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider mCollectionsServiceProvider) {
    return new CollectionsPresenter_MembersInjector(mCollectionsServiceProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything that is not a CollectionsPresenter.
    injectMembers((CollectionsPresenter) instance);
  }

  public void injectMembers(CollectionsPresenter instance) {
    injectMCollectionsService(instance, (CollectionsDataService) mCollectionsServiceProvider.get());
  }

  public static void injectMCollectionsService(CollectionsPresenter instance,
      CollectionsDataService mCollectionsService) {
    // The direct write works because the field is package-private and this class is in the same
    // package.
    instance.mCollectionsService = mCollectionsService;
  }
}
