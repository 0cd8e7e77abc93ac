package com.evsanor.dravino.android.publications.repository;

import com.braze.Braze;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper;

import j30.a_2;

import x10.e_2;

/**
 * Both provider fields share one untyped type, so swapping the constructor arguments still
 * compiles. The mistake shows up only as a ClassCastException in get().
 */
public final class BrazeRepository_Factory implements e_2 {
  private final a_2 brazeProvider;

  private final a_2 mapperProvider;

  public BrazeRepository_Factory(a_2 brazeProvider,
      a_2 mapperProvider) {
    this.brazeProvider = brazeProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Asks the braze provider, then the mapper provider, on every call, and returns a new repository
   * each time.
   */
  @Override
  public BrazeRepository get() {
    return newInstance((Braze) brazeProvider.get(), (BrazeCardsMapper) mapperProvider.get());
  }

  public static BrazeRepository_Factory create(a_2 brazeProvider,
      a_2 mapperProvider) {
    return new BrazeRepository_Factory(brazeProvider, mapperProvider);
  }

  public static BrazeRepository newInstance(Braze braze, BrazeCardsMapper mapper) {
    return new BrazeRepository(braze, mapper);
  }
}
