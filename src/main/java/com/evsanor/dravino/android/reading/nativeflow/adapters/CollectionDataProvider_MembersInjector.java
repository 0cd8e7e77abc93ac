package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import j30.a_2;
import q10.b_2;

/**
 * Sets mLayoutManager on a CollectionDataProvider. The field must stay non-private and in this
 * package for the assignment to compile.
 */
public final class CollectionDataProvider_MembersInjector implements b_2 {
  private final a_2 mLayoutManagerProvider;

  public CollectionDataProvider_MembersInjector(
      a_2 mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static b_2 create(
      a_2 mLayoutManagerProvider) {
    return new CollectionDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything that is not a CollectionDataProvider.
    injectMembers((CollectionDataProvider) instance);
  }

  public void injectMembers(CollectionDataProvider instance) {
    injectMLayoutManager(instance, (ArticlePreviewLayoutManager) mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(CollectionDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
