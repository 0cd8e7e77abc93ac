/*
 * Sets a CollectionDataProvider's mLayoutManager from a provider kept since construction. Each
 * injectMembers call takes one value via get() and writes it through a static setter that also
 * accepts a ready value directly.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class CollectionDataProvider_MembersInjector implements MembersInjector {
  private final Provider mLayoutManagerProvider;

  public CollectionDataProvider_MembersInjector(
      Provider mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector create(
      Provider mLayoutManagerProvider) {
    return new CollectionDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts to CollectionDataProvider; any other object throws ClassCastException.
    injectMembers((CollectionDataProvider) instance);
  }

  public void injectMembers(CollectionDataProvider instance) {
    // The provider's value is cast to ArticlePreviewLayoutManager here, so a wrong type fails at
    // injection time.
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CollectionDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
