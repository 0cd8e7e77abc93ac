/*
 * Fills TextViewFeedDataProvider's layoutManager field from an injected provider. create wraps the
 * provider in an injector, and each injectMembers call takes one instance from
 * layoutManagerProvider and assigns it directly to the field on the given instance.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

public final class TextViewFeedDataProvider_MembersInjector
    implements dagger.MembersInjector {
  private final javax.inject.Provider layoutManagerProvider;

  public TextViewFeedDataProvider_MembersInjector(
      javax.inject.Provider layoutManagerProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider layoutManagerProvider) {
    return new TextViewFeedDataProvider_MembersInjector(layoutManagerProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped entry point casts its argument, so passing anything other than a
    // TextViewFeedDataProvider throws ClassCastException.
    injectMembers((TextViewFeedDataProvider) instance);
  }

  public void injectMembers(TextViewFeedDataProvider instance) {
    // Provider.get is called once per injected instance, so whether instances share a layout
    // manager depends on how the provider is bound.
    injectLayoutManager(instance, (ArticlePreviewLayoutManager) layoutManagerProvider.get());
  }

  public static void injectLayoutManager(TextViewFeedDataProvider instance,
      ArticlePreviewLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
