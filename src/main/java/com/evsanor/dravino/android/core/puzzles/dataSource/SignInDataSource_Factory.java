package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import j30.a_2;

import x10.e_2;

/**
 * Creates a new SignInDataSource on every get(). The request helper is fetched from its provider
 * each time and cast to DqRequestHelper.
 */
public final class SignInDataSource_Factory implements e_2 {
  private final a_2 requestHelperProvider;

  public SignInDataSource_Factory(a_2 requestHelperProvider) {
    this.requestHelperProvider = requestHelperProvider;
  }

  @Override
  public SignInDataSource get() {
    return newInstance((DqRequestHelper) requestHelperProvider.get());
  }

  public static SignInDataSource_Factory create(a_2 requestHelperProvider) {
    return new SignInDataSource_Factory(requestHelperProvider);
  }

  public static SignInDataSource newInstance(DqRequestHelper requestHelper) {
    return new SignInDataSource(requestHelper);
  }
}
