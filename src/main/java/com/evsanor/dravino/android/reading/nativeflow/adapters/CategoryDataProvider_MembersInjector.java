package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import j30.a_2;
import q10.b_2;

/**
 * Sets mLayoutManager on a CategoryDataProvider, which preloadArticles relies on. The field must
 * stay non-private and in this package.
 */
public final class CategoryDataProvider_MembersInjector implements b_2 {
  private final a_2 mLayoutManagerProvider;

  public CategoryDataProvider_MembersInjector(
      a_2 mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static b_2 create(
      a_2 mLayoutManagerProvider) {
    return new CategoryDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything that is not a CategoryDataProvider.
    injectMembers((CategoryDataProvider) instance);
  }

  public void injectMembers(CategoryDataProvider instance) {
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CategoryDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
