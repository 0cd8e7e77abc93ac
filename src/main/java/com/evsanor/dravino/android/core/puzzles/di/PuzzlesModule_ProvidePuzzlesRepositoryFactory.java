/*
 * Dagger factory that obtains a PuzzlesRepository by calling the PuzzlesModule's
 * providePuzzlesRepository method rather than a constructor. get() resolves the remote data
 * source, service manager and sign-in data source from their providers, casts them, and passes
 * them with the stored module to the static helper. Whether repeated calls share one repository
 * depends on what the module method returns.
 */
package com.evsanor.dravino.android.core.puzzles.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PuzzlesModule_ProvidePuzzlesRepositoryFactory implements Factory {
  private final PuzzlesModule module;

  private final Provider puzzlesRemoteDataSourceProvider;

  private final Provider serviceManagerProvider;

  private final Provider signInDataSourceProvider;

  public PuzzlesModule_ProvidePuzzlesRepositoryFactory(PuzzlesModule module,
      Provider puzzlesRemoteDataSourceProvider,
      Provider serviceManagerProvider,
      Provider signInDataSourceProvider) {
    this.module = module;
    this.puzzlesRemoteDataSourceProvider = puzzlesRemoteDataSourceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public PuzzlesRepository get() {
    // All three providers are queried on each call, in parameter order, before the module is
    // invoked.
    return providePuzzlesRepository(module, (PuzzlesRemoteDataSource) puzzlesRemoteDataSourceProvider.get(), (ServiceManager) serviceManagerProvider.get(), (SignInDataSource) signInDataSourceProvider.get());
  }

  public static PuzzlesModule_ProvidePuzzlesRepositoryFactory create(PuzzlesModule module,
      Provider puzzlesRemoteDataSourceProvider,
      Provider serviceManagerProvider,
      Provider signInDataSourceProvider) {
    return new PuzzlesModule_ProvidePuzzlesRepositoryFactory(module, puzzlesRemoteDataSourceProvider, serviceManagerProvider, signInDataSourceProvider);
  }

  public static PuzzlesRepository providePuzzlesRepository(PuzzlesModule instance,
      PuzzlesRemoteDataSource puzzlesRemoteDataSource, ServiceManager serviceManager,
      SignInDataSource signInDataSource) {
    PuzzlesRepository repository = instance.providePuzzlesRepository(puzzlesRemoteDataSource, serviceManager, signInDataSource);
    // The module method must not return null; Dagger's checkNotNullFromProvides throws a
    // NullPointerException if it does, so a null surfaces here instead of at the injection site.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
