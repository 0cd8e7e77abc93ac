/*
 * Builds BooksRemoteDataSource instances for dependency injection. get() asks each of the three
 * providers for a value, casts it to the matching constructor parameter type and passes the three,
 * in order, to newInstance, which calls the constructor. create() only wraps the providers, so
 * nothing is resolved before the first get().
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new BooksRemoteDataSource from its three dependencies on every get().
 */
public final class BooksRemoteDataSource_Factory implements Factory {
  /**
   * Untyped provider: get() casts its value to ServiceManager, so a provider of any other type
   * fails there with ClassCastException.
   */
  private final Provider serviceManagerProvider;

  private final Provider booksServicesProvider;

  private final Provider accessTokenProvider;

  public BooksRemoteDataSource_Factory(Provider serviceManagerProvider, Provider booksServicesProvider,
      Provider accessTokenProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.booksServicesProvider = booksServicesProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public BooksRemoteDataSource get() {
    // Every call asks all three providers again and builds a new source; whether the dependencies
    // are shared is up to the providers.
    return newInstance((ServiceManager) serviceManagerProvider.get(), (BooksServices) booksServicesProvider.get(),
        (OnlineServicesAccessTokenProvider) accessTokenProvider.get());
  }

  public static BooksRemoteDataSource_Factory create(Provider serviceManagerProvider,
      Provider booksServicesProvider, Provider accessTokenProvider) {
    return new BooksRemoteDataSource_Factory(serviceManagerProvider, booksServicesProvider, accessTokenProvider);
  }

  public static BooksRemoteDataSource newInstance(ServiceManager serviceManager, BooksServices booksServices,
      OnlineServicesAccessTokenProvider accessTokenProvider) {
    return new BooksRemoteDataSource(serviceManager, booksServices, accessTokenProvider);
  }
}
