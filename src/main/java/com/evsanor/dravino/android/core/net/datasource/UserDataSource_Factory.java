/*
 * Supplies UserDataSource instances to Dagger from two providers, one for DqRequestHelper and one
 * for GeneralAppInfo. get() resolves both and forwards them to newInstance(), which calls the
 * constructor with them in that order.
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserDataSource_Factory implements Factory<UserDataSource> {
  private final Provider<DqRequestHelper> requestHelperProvider;

  private final Provider<GeneralAppInfo> generalInfoProvider;

  public UserDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider,
      Provider<GeneralAppInfo> generalInfoProvider) {
    this.requestHelperProvider = requestHelperProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public UserDataSource get() {
    // Both providers are resolved on each call, helper first and then app info, so each new
    // UserDataSource is built from whatever each provider returns at that moment.
    return newInstance(requestHelperProvider.get(), generalInfoProvider.get());
  }

  public static UserDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider,
      Provider<GeneralAppInfo> generalInfoProvider) {
    return new UserDataSource_Factory(requestHelperProvider, generalInfoProvider);
  }

  public static UserDataSource newInstance(DqRequestHelper requestHelper, GeneralAppInfo generalInfo) {
    return new UserDataSource(requestHelper, generalInfo);
  }
}
