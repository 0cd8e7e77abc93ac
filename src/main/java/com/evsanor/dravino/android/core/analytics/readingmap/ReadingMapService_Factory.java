/*
 * Supplies ReadingMapService instances through Dagger's Factory contract: get() takes a
 * ReadArticlesApi from the injected provider on each call and passes it to newInstance, producing
 * a new service every time, while create wraps a provider and newInstance builds a service
 * directly.
 */
package com.evsanor.dravino.android.core.analytics.readingmap;

import com.evsanor.dravino.android.core.net.ReadArticlesApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReadingMapService_Factory implements Factory<ReadingMapService> {
  private final Provider<ReadArticlesApi> articlesApiProvider;

  public ReadingMapService_Factory(Provider<ReadArticlesApi> articlesApiProvider) {
    this.articlesApiProvider = articlesApiProvider;
  }

  @Override
  public ReadingMapService get() {
    return newInstance(articlesApiProvider.get());
  }

  public static ReadingMapService_Factory create(Provider<ReadArticlesApi> articlesApiProvider) {
    return new ReadingMapService_Factory(articlesApiProvider);
  }

  public static ReadingMapService newInstance(ReadArticlesApi articlesApi) {
    return new ReadingMapService(articlesApi);
  }
}
