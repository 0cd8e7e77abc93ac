/*
 * Dagger members injector for HomeFeedDataProvider. injectMembers takes a layout manager from the
 * provider it was created with and writes it into the package-visible mLayoutManager field. The
 * static injectMLayoutManager does only that field write, so a component can call it without
 * building this class.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class HomeFeedDataProvider_MembersInjector implements MembersInjector<HomeFeedDataProvider> {
  private final Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider;

  public HomeFeedDataProvider_MembersInjector(
      Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<HomeFeedDataProvider> create(
      Provider<ArticlePreviewLayoutManager> mLayoutManagerProvider) {
    return new HomeFeedDataProvider_MembersInjector(mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(HomeFeedDataProvider instance) {
    // get() is called on each injection, so each provider instance receives whatever the provider
    // supplies at that moment.
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  public static void injectMLayoutManager(HomeFeedDataProvider instance,
      ArticlePreviewLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
