/*
 * Dagger Factory for UserProfileRepository. It combines a user data source, a response cache and
 * three XML mappers for the social profile, profile sparse array and account status update data.
 * The constructor and create only store the Providers. get pulls one value from each and hands
 * them to newInstance, producing a new repository on every call.
 */
package com.evsanor.dravino.android.core.net.repository;

import com.evsanor.dravino.android.core.net.datasource.UserDataSource;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserProfileRepository_Factory implements Factory<UserProfileRepository> {
  /**
   * Provider for the remote user data source, passed to the repository as dqDataSource.
   */
  private final Provider<UserDataSource> dqDataSourceProvider;

  /**
   * Although the field is named for a cache data source, its type is DqResponseCache, which is
   * what the repository constructor receives as its second argument.
   */
  private final Provider<DqResponseCache> cacheDataSourceProvider;

  /**
   * The three mapper Providers are passed to the repository in the order social profile, sparse
   * array, then account status update.
   */
  private final Provider<XmlNodeToUserSocialProfileMapper> mapperToProfileProvider;

  private final Provider<XmlNodeToUserProfileSparseArray> mapperToSparseArrayProvider;

  private final Provider<XmlNodeToUpdateAccountStatusCCMapper> mapperUpdateCCDataProvider;

  public UserProfileRepository_Factory(Provider<UserDataSource> dqDataSourceProvider,
      Provider<DqResponseCache> cacheDataSourceProvider,
      Provider<XmlNodeToUserSocialProfileMapper> mapperToProfileProvider,
      Provider<XmlNodeToUserProfileSparseArray> mapperToSparseArrayProvider,
      Provider<XmlNodeToUpdateAccountStatusCCMapper> mapperUpdateCCDataProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.mapperToProfileProvider = mapperToProfileProvider;
    this.mapperToSparseArrayProvider = mapperToSparseArrayProvider;
    this.mapperUpdateCCDataProvider = mapperUpdateCCDataProvider;
  }

  @Override
  public UserProfileRepository get() {
    // Providers are resolved left to right, matching the argument order of newInstance; nothing is
    // cached between calls.
    return newInstance(dqDataSourceProvider.get(), cacheDataSourceProvider.get(), mapperToProfileProvider.get(), mapperToSparseArrayProvider.get(), mapperUpdateCCDataProvider.get());
  }

  /**
   * Captures the Providers for later use without calling any of them.
   */
  public static UserProfileRepository_Factory create(
      Provider<UserDataSource> dqDataSourceProvider,
      Provider<DqResponseCache> cacheDataSourceProvider,
      Provider<XmlNodeToUserSocialProfileMapper> mapperToProfileProvider,
      Provider<XmlNodeToUserProfileSparseArray> mapperToSparseArrayProvider,
      Provider<XmlNodeToUpdateAccountStatusCCMapper> mapperUpdateCCDataProvider) {
    return new UserProfileRepository_Factory(dqDataSourceProvider, cacheDataSourceProvider, mapperToProfileProvider, mapperToSparseArrayProvider, mapperUpdateCCDataProvider);
  }

  /**
   * Mirrors the repository constructor's parameter order exactly; a change to that constructor
   * needs the same change here and in get.
   */
  public static UserProfileRepository newInstance(UserDataSource dqDataSource,
      DqResponseCache cacheDataSource, XmlNodeToUserSocialProfileMapper mapperToProfile,
      XmlNodeToUserProfileSparseArray mapperToSparseArray,
      XmlNodeToUpdateAccountStatusCCMapper mapperUpdateCCData) {
    return new UserProfileRepository(dqDataSource, cacheDataSource, mapperToProfile, mapperToSparseArray, mapperUpdateCCData);
  }
}
