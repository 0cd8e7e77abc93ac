/*
 * Supplies a BooksMyLibraryRemoteDataSource from PublicationsBooksModule, given a ServiceManager
 * and a Gson instance that are each resolved from their own provider. Each get() resolves both
 * again and calls the module, with no caching in this factory; the static helper does the module
 * call and the null check.
 */
package com.evsanor.dravino.android.di;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory implements Factory<BooksMyLibraryRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<Gson> gsonProvider;

  public PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BooksMyLibraryRemoteDataSource get() {
    // ServiceManager is resolved before Gson, so a failure in the first provider means Gson is
    // never requested.
    return provideBooksMyLibraryRemoteDataSource(module, serviceManagerProvider.get(), gsonProvider.get());
  }

  public static PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory create(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider,
      Provider<Gson> gsonProvider) {
    return new PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
  }

  // Both arguments are passed through unchanged; a null data source from the module throws
  // NullPointerException.
  public static BooksMyLibraryRemoteDataSource provideBooksMyLibraryRemoteDataSource(
      PublicationsBooksModule instance, ServiceManager serviceManager, Gson gson) {
    BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource = instance.provideBooksMyLibraryRemoteDataSource(serviceManager, gson);
    Preconditions.checkNotNullFromProvides(booksMyLibraryRemoteDataSource);
    return booksMyLibraryRemoteDataSource;
  }
}
