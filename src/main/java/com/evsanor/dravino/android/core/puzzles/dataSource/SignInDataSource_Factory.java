/*
 * Dagger factory producing a SignInDataSource around a DqRequestHelper. get() pulls the helper
 * from its provider on every call and passes it to newInstance, so each call yields a new data
 * source built on whatever helper the provider returns.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SignInDataSource_Factory implements Factory {
  private final Provider requestHelperProvider;

  public SignInDataSource_Factory(Provider requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public SignInDataSource get() {
    return newInstance((DqRequestHelper) requestHelperProvider.get());
  }

  public static SignInDataSource_Factory create(Provider requestHelperProvider) {
    return new SignInDataSource_Factory(requestHelperProvider);
  }

  public static SignInDataSource newInstance(DqRequestHelper requestHelper) {
    return new SignInDataSource(requestHelper);
  }
}
