/*
 * Fills the two injected fields of BaseCommentsThreadView from providers. injectMembers asks each
 * Provider for a value on every call and hands it to a static setter that writes the
 * package-visible field directly; the static create method and the constructor only store the
 * providers.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class BaseCommentsThreadView_MembersInjector implements MembersInjector<BaseCommentsThreadView> {
  private final Provider mCommentsServiceProvider;

  private final Provider mAppConfigurationProvider;

  public BaseCommentsThreadView_MembersInjector(
      Provider mCommentsServiceProvider,
      Provider mAppConfigurationProvider) {
    this.mCommentsServiceProvider = mCommentsServiceProvider;
    this.mAppConfigurationProvider = mAppConfigurationProvider;
  }

  public static MembersInjector<BaseCommentsThreadView> create(
      Provider mCommentsServiceProvider,
      Provider mAppConfigurationProvider) {
    return new BaseCommentsThreadView_MembersInjector(mCommentsServiceProvider, mAppConfigurationProvider);
  }

  /**
   * Providers are untyped, so each value is cast; a provider of the wrong type fails here with a
   * ClassCastException.
   */
  public void injectMembers(BaseCommentsThreadView instance) {
    injectMCommentsService(instance, (CommentDataService) mCommentsServiceProvider.get());
    injectMAppConfiguration(instance, (AppConfiguration) mAppConfigurationProvider.get());
  }

  public static void injectMCommentsService(BaseCommentsThreadView instance,
      CommentDataService mCommentsService) {
    instance.mCommentsService = mCommentsService;
  }

  public static void injectMAppConfiguration(BaseCommentsThreadView instance,
      AppConfiguration mAppConfiguration) {
    instance.mAppConfiguration = mAppConfiguration;
  }
}
