package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import gw.c_2;

import j30.a_2;

import x10.e_2;

/**
 * Supplies the background preview layout manager. The UI one comes from a separate factory on the
 * same module, so the two must not be swapped.
 */
public final class ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory implements e_2 {
  private final ArticleLayoutManagerModule module;

  private final a_2 contextProvider;

  public ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(
      ArticleLayoutManagerModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticlePreviewLayoutManager get() {
    // Each call re-reads the context and calls the module again, so reuse of the manager is
    // decided by the module method.
    return providesBackgroundArticlePreviewLayoutManager(module, (Context) contextProvider.get());
  }

  public static ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory create(
      ArticleLayoutManagerModule module, a_2 contextProvider) {
    return new ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory(module, contextProvider);
  }

  public static ArticlePreviewLayoutManager providesBackgroundArticlePreviewLayoutManager(
      ArticleLayoutManagerModule instance, Context context) {
    // Returns the very object the module built, after passing it to c_2.D.
    ArticlePreviewLayoutManager manager = instance.providesBackgroundArticlePreviewLayoutManager(context);
    c_2.D(manager);
    return manager;
  }
}
