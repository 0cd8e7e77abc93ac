/*
 * Wraps ArticleLayoutManagerModule's providesUiArticlePreviewLayoutManager for injection. get
 * resolves a Context and has the module build an ArticlePreviewLayoutManager. It differs from the
 * background factory only in which module method it calls.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory implements Factory {
  private final ArticleLayoutManagerModule module;

  private final Provider contextProvider;

  public ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    return providesUiArticlePreviewLayoutManager(module, (Context) contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, Provider contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  /**
   * Static, so it can run without a factory object; the module instance is passed in explicitly.
   */
  public static ArticlePreviewLayoutManager providesUiArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    ArticlePreviewLayoutManager manager = instance.providesUiArticlePreviewLayoutManager(context);
    // Rejects a null from the module with NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
