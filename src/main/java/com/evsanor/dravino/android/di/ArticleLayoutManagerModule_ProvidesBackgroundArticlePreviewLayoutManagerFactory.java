/*
 * Wraps ArticleLayoutManagerModule's providesBackgroundArticlePreviewLayoutManager for injection.
 * Each get call resolves a Context and has the module build an ArticlePreviewLayoutManager from
 * it. A separate factory calls the module's Ui variant for the same type.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory implements Factory {
  private final ArticleLayoutManagerModule module;

  private final Provider contextProvider;

  public ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    // The context is fetched on every call, so which Context the manager receives depends on how
    // the provider is bound.
    return providesBackgroundArticlePreviewLayoutManager(module, (Context) contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, Provider contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  public static ArticlePreviewLayoutManager providesBackgroundArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    ArticlePreviewLayoutManager manager = instance.providesBackgroundArticlePreviewLayoutManager(context);
    // Fails with NullPointerException when the module returns null, so callers of get can rely on
    // a non-null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
