package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import j30.a_2;

import x10.e_2;

/**
 * Builds a new PuzzlesRemoteDataSource on every get(), because no instance is cached here.
 */
public final class PuzzlesRemoteDataSource_Factory implements e_2 {
  private final a_2 puzzlesServicesProvider;

  private final a_2 onlineServicesAccessTokenProvider;

  public PuzzlesRemoteDataSource_Factory(a_2 puzzlesServicesProvider,
      a_2 onlineServicesAccessTokenProvider) {
    this.puzzlesServicesProvider = puzzlesServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public PuzzlesRemoteDataSource get() {
    // Both dependencies are fetched again on each call and cast. A binding of the wrong type fails
    // here with a ClassCastException.
    return newInstance((PuzzlesServices) puzzlesServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) onlineServicesAccessTokenProvider.get());
  }

  public static PuzzlesRemoteDataSource_Factory create(
      a_2 puzzlesServicesProvider,
      a_2 onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource_Factory(puzzlesServicesProvider, onlineServicesAccessTokenProvider);
  }

  /**
   * Builds the object directly from ready dependencies, without going through the stored
   * providers.
   */
  public static PuzzlesRemoteDataSource newInstance(PuzzlesServices puzzlesServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource(puzzlesServices, onlineServicesAccessTokenProvider);
  }
}
