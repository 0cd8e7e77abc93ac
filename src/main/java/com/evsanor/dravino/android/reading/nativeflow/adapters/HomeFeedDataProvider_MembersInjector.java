package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import j30.a_2;
import q10.b_2;

/**
 * Generated-style member injector for HomeFeedDataProvider.
 */
public final class HomeFeedDataProvider_MembersInjector implements b_2<HomeFeedDataProvider> {
  private final a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider;

  public HomeFeedDataProvider_MembersInjector(
      a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static b_2<HomeFeedDataProvider> create(
      a_2<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    return new HomeFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(HomeFeedDataProvider instance) {
    // The provider is read on every injection, so each instance gets whatever it supplies at that
    // moment.
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(HomeFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    // The field is written directly, so it must stay at least package-visible for this to compile.
    instance.mLayoutManager = mLayoutManager;
  }
}
