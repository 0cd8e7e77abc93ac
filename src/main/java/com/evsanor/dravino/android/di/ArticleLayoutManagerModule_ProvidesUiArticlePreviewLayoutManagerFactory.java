package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import gw.c_2;

import j30.a_2;

import x10.e_2;

/**
 * Supplies the UI preview layout manager. The background variant has its own factory with the same
 * shape.
 */
public final class ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory implements e_2 {
  private final ArticleLayoutManagerModule module;

  private final a_2 contextProvider;

  public ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    // The context and the module call are repeated on every get(), so this factory adds no caching
    // of its own.
    return providesUiArticlePreviewLayoutManager(module, (Context) contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, a_2 contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  public static ArticlePreviewLayoutManager providesUiArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    // The static form returns exactly what the module method built.
    ArticlePreviewLayoutManager manager = instance.providesUiArticlePreviewLayoutManager(context);
    c_2.D(manager);
    return manager;
  }
}
