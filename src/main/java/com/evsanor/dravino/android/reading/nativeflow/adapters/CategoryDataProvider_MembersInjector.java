/*
 * Sets a CategoryDataProvider's mLayoutManager from a provider. injectMembers calls get() once per
 * instance and passes the cast result to a static setter, which also accepts a ready value
 * directly.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class CategoryDataProvider_MembersInjector implements MembersInjector {
  private final Provider mLayoutManagerProvider;

  public CategoryDataProvider_MembersInjector(
      Provider mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector create(
      Provider mLayoutManagerProvider) {
    return new CategoryDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts to CategoryDataProvider; any other object throws ClassCastException.
    injectMembers((CategoryDataProvider) instance);
  }

  public void injectMembers(CategoryDataProvider instance) {
    // A provider yielding something other than ArticlePreviewLayoutManager fails here with
    // ClassCastException.
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CategoryDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
