/*
 * Fills ProfileFeedDataProvider's layout manager field from an injected provider. create wraps the
 * provider in an injector, and each injectMembers call takes one instance from
 * mLayoutManagerProvider and writes it straight into the package-private field.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class ProfileFeedDataProvider_MembersInjector
    implements dagger.MembersInjector {
  private final javax.inject.Provider mLayoutManagerProvider;

  public ProfileFeedDataProvider_MembersInjector(
      javax.inject.Provider mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider mLayoutManagerProvider) {
    return new ProfileFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped entry point casts its argument, so passing anything other than a
    // ProfileFeedDataProvider throws ClassCastException.
    injectMembers((ProfileFeedDataProvider) instance);
  }

  public void injectMembers(ProfileFeedDataProvider instance) {
    // Provider.get is called once per injected instance, so whether instances share a layout
    // manager depends on how the provider is bound.
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(ProfileFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
