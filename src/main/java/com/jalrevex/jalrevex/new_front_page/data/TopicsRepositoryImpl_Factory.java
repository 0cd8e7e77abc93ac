/*
 * Builds TopicsRepositoryImpl instances for dependency injection from six providers covering
 * editions, read-later items, news, the REST API, shared preferences and a cache flag. Every get()
 * pulls a value from each provider, left to right, and hands them to newInstance, which calls the
 * constructor directly. create() just stores the providers for later calls.
 */
package com.jalrevex.jalrevex.new_front_page.data;

import android.content.SharedPreferences;

import com.jalrevex.jalrevex.data.EditionRepository;
import com.jalrevex.jalrevex.data.NewsRepository;
import com.jalrevex.jalrevex.data.ReadLaterRepository;
import com.jalrevex.jalrevex.data.net.restapi.RestApi;

import lr.Provider;

import uq.Factory;

@SuppressWarnings("unchecked")
public final class TopicsRepositoryImpl_Factory implements Factory<TopicsRepositoryImpl> {
  private final Provider<EditionRepository> editionRepositoryProvider;

  private final Provider<ReadLaterRepository> readLaterRepoProvider;

  private final Provider<NewsRepository> newsRepoProvider;

  private final Provider<RestApi> restApiProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Boxed flag; newInstance takes a primitive boolean, so a provider returning null makes get()
   * throw NullPointerException while unboxing.
   */
  private final Provider<Boolean> useCacheProvider;

  public TopicsRepositoryImpl_Factory(Provider<EditionRepository> editionRepositoryProvider,
      Provider<ReadLaterRepository> readLaterRepoProvider,
      Provider<NewsRepository> newsRepoProvider, Provider<RestApi> restApiProvider,
      Provider<SharedPreferences> prefsProvider, Provider<Boolean> useCacheProvider) {
    this.editionRepositoryProvider = editionRepositoryProvider;
    this.readLaterRepoProvider = readLaterRepoProvider;
    this.newsRepoProvider = newsRepoProvider;
    this.restApiProvider = restApiProvider;
    this.prefsProvider = prefsProvider;
    this.useCacheProvider = useCacheProvider;
  }

  /**
   * Each call builds a new repository from whatever the six providers return at that moment.
   * Values are passed by position, so their order must match newInstance.
   */
  @Override
  public TopicsRepositoryImpl get() {
    return newInstance(editionRepositoryProvider.get(), readLaterRepoProvider.get(), newsRepoProvider.get(), restApiProvider.get(), prefsProvider.get(), useCacheProvider.get());
  }

  public static TopicsRepositoryImpl_Factory create(
      Provider<EditionRepository> editionRepositoryProvider,
      Provider<ReadLaterRepository> readLaterRepoProvider,
      Provider<NewsRepository> newsRepoProvider, Provider<RestApi> restApiProvider,
      Provider<SharedPreferences> prefsProvider, Provider<Boolean> useCacheProvider) {
    return new TopicsRepositoryImpl_Factory(editionRepositoryProvider, readLaterRepoProvider, newsRepoProvider, restApiProvider, prefsProvider, useCacheProvider);
  }

  /**
   * Constructor call that takes already-resolved dependencies, with useCache as a primitive.
   */
  public static TopicsRepositoryImpl newInstance(EditionRepository editionRepository,
      ReadLaterRepository readLaterRepo, NewsRepository newsRepo, RestApi restApi, SharedPreferences prefs, boolean useCache) {
    return new TopicsRepositoryImpl(editionRepository, readLaterRepo, newsRepo, restApi, prefs, useCache);
  }
}
