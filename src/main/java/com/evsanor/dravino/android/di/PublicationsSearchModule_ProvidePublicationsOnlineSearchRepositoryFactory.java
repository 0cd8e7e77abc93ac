/*
 * Supplies a PublicationsOnlineSearchRepository by calling
 * PublicationsSearchModule.providePublicationsOnlineSearchRepository, which takes no arguments.
 * The result is null-checked before it is returned. The same type is one of the inputs to the
 * search-repository factory.
 */
package com.evsanor.dravino.android.di;

import com.evsanor.dravino.android.publications.repository.PublicationsOnlineSearchRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory implements Factory<PublicationsOnlineSearchRepository> {
  private final PublicationsSearchModule module;

  public PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory(
      PublicationsSearchModule module) {
    this.module = module;
  }

  @Override
  public PublicationsOnlineSearchRepository get() {
    // There is no Provider to read, so get() only forwards the module to the static helper, once
    // per call.
    return providePublicationsOnlineSearchRepository(module);
  }

  public static PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory create(
      PublicationsSearchModule module) {
    return new PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory(module);
  }

  public static PublicationsOnlineSearchRepository providePublicationsOnlineSearchRepository(
      PublicationsSearchModule instance) {
    PublicationsOnlineSearchRepository repository = instance.providePublicationsOnlineSearchRepository();
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
