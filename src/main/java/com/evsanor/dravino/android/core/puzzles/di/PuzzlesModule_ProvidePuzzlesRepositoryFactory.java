package com.evsanor.dravino.android.core.puzzles.di;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;

import gw.c_2;

import j30.a_2;

import x10.e_2;

/**
 * Delegates construction to PuzzlesModule. The module is held directly, while the three
 * dependencies are fetched anew on each get().
 */
public final class PuzzlesModule_ProvidePuzzlesRepositoryFactory implements e_2 {
  private final PuzzlesModule module;

  private final a_2 puzzlesRemoteDataSourceProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 signInDataSourceProvider;

  public PuzzlesModule_ProvidePuzzlesRepositoryFactory(PuzzlesModule module,
      a_2 puzzlesRemoteDataSourceProvider,
      a_2 serviceManagerProvider,
      a_2 signInDataSourceProvider) {
    this.module = module;
    this.puzzlesRemoteDataSourceProvider = puzzlesRemoteDataSourceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public PuzzlesRepository get() {
    // The argument order must match providePuzzlesRepository: remote data source, service manager,
    // then sign-in data source. A mismatched binding fails in the casts.
    return providePuzzlesRepository(module, (PuzzlesRemoteDataSource) puzzlesRemoteDataSourceProvider.get(), (ServiceManager) serviceManagerProvider.get(), (SignInDataSource) signInDataSourceProvider.get());
  }

  public static PuzzlesModule_ProvidePuzzlesRepositoryFactory create(PuzzlesModule module,
      a_2 puzzlesRemoteDataSourceProvider,
      a_2 serviceManagerProvider,
      a_2 signInDataSourceProvider) {
    return new PuzzlesModule_ProvidePuzzlesRepositoryFactory(module, puzzlesRemoteDataSourceProvider, serviceManagerProvider, signInDataSourceProvider);
  }

  public static PuzzlesRepository providePuzzlesRepository(PuzzlesModule instance,
      PuzzlesRemoteDataSource puzzlesRemoteDataSource, ServiceManager serviceManager,
      SignInDataSource signInDataSource) {
    // The module decides which repository is built; this class only passes the dependencies
    // through.
    PuzzlesRepository repository = instance.providePuzzlesRepository(puzzlesRemoteDataSource, serviceManager, signInDataSource);
    c_2.D(repository);
    return repository;
  }
}
