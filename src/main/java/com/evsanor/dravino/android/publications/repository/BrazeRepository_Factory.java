/*
 * Builds BrazeRepository objects for Dagger from two providers, one for the Braze client and one
 * for BrazeCardsMapper. get() pulls a value from each provider at call time and passes both to
 * newInstance, which can also be called directly with ready objects.
 */
package com.evsanor.dravino.android.publications.repository;

import com.braze.Braze;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BrazeRepository_Factory implements Factory {
  private final Provider brazeProvider;

  private final Provider mapperProvider;

  public BrazeRepository_Factory(Provider brazeProvider,
      Provider mapperProvider) {
    this.brazeProvider = brazeProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public BrazeRepository get() {
    // Braze is fetched before the mapper, because Java evaluates arguments left to right.
    return newInstance((Braze) brazeProvider.get(), (BrazeCardsMapper) mapperProvider.get());
  }

  public static BrazeRepository_Factory create(Provider brazeProvider,
      Provider mapperProvider) {
    return new BrazeRepository_Factory(brazeProvider, mapperProvider);
  }

  public static BrazeRepository newInstance(Braze braze, BrazeCardsMapper mapper) {
    return new BrazeRepository(braze, mapper);
  }
}
