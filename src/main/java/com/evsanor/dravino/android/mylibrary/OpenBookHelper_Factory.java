/*
 * Dagger factory that builds OpenBookHelper from a books repository and a service manager. Each
 * get() call pulls fresh values from both providers and constructs a new helper, so nothing is
 * cached here; create wraps the providers, and newInstance builds a helper directly from given
 * values.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OpenBookHelper_Factory implements Factory<OpenBookHelper> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  @Override
  public OpenBookHelper get() {
    return newInstance(booksRepositoryProvider.get(), serviceManagerProvider.get());
  }

  public OpenBookHelper_Factory(Provider<BooksRepository> booksRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static OpenBookHelper_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new OpenBookHelper_Factory(booksRepositoryProvider, serviceManagerProvider);
  }

  public static OpenBookHelper newInstance(BooksRepository booksRepository,
      ServiceManager serviceManager) {
    return new OpenBookHelper(booksRepository, serviceManager);
  }
}
