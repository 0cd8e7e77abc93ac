/*
 * Dagger factory that builds a PuzzlesRemoteDataSource from the puzzle services API and the
 * online-services access token provider. Each get() call asks both providers for their current
 * values, casts them and hands them to newInstance, which constructs a fresh data source every
 * time. create only wraps the two providers and resolves nothing until get runs.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PuzzlesRemoteDataSource_Factory implements Factory {
  private final Provider puzzlesServicesProvider;

  private final Provider onlineServicesAccessTokenProvider;

  public PuzzlesRemoteDataSource_Factory(Provider puzzlesServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    this.puzzlesServicesProvider = puzzlesServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public PuzzlesRemoteDataSource get() {
    // Arguments are cast in constructor order; a provider that yields another type fails here with
    // a ClassCastException.
    return newInstance((PuzzlesServices) puzzlesServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) onlineServicesAccessTokenProvider.get());
  }

  public static PuzzlesRemoteDataSource_Factory create(
      Provider puzzlesServicesProvider,
      Provider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource_Factory(puzzlesServicesProvider, onlineServicesAccessTokenProvider);
  }

  public static PuzzlesRemoteDataSource newInstance(PuzzlesServices puzzlesServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new PuzzlesRemoteDataSource(puzzlesServices, onlineServicesAccessTokenProvider);
  }
}
