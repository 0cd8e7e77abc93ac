/*
 * Dependency-injection factory for NewspaperDbAdapter. It holds four typed providers, for
 * ServiceManager, NightEditionRepository, AppConfiguration and NewspaperGroupDbAdapter. get()
 * takes one value from each, in that order, and hands them to newInstance, which passes them to
 * the constructor in the same order. create() only stores the providers, so nothing is resolved
 * until the first get().
 */
package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NewspaperDbAdapter_Factory implements Factory<NewspaperDbAdapter> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<NightEditionRepository> nightEditionRepositoryProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * Supplies the NewspaperGroupDbAdapter the built adapter uses; which instance comes back is up
   * to the provider.
   */
  private final Provider<NewspaperGroupDbAdapter> newspaperGroupDbAdapterProvider;

  public NewspaperDbAdapter_Factory(Provider<ServiceManager> serviceManagerProvider, Provider<NightEditionRepository> nightEditionRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<NewspaperGroupDbAdapter> newspaperGroupDbAdapterProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.nightEditionRepositoryProvider = nightEditionRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.newspaperGroupDbAdapterProvider = newspaperGroupDbAdapterProvider;
  }

  @Override
  public NewspaperDbAdapter get() {
    // A new adapter each call; whether its four dependencies are shared between adapters depends
    // only on the providers given to create.
    return newInstance(serviceManagerProvider.get(), nightEditionRepositoryProvider.get(), appConfigurationProvider.get(), newspaperGroupDbAdapterProvider.get());
  }

  public static NewspaperDbAdapter_Factory create(Provider<ServiceManager> serviceManagerProvider, Provider<NightEditionRepository> nightEditionRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<NewspaperGroupDbAdapter> newspaperGroupDbAdapterProvider) {
    return new NewspaperDbAdapter_Factory(serviceManagerProvider, nightEditionRepositoryProvider, appConfigurationProvider, newspaperGroupDbAdapterProvider);
  }

  /**
   * Needs no providers, so a caller holding the dependencies directly builds the adapter the same
   * way get() does.
   */
  public static NewspaperDbAdapter newInstance(ServiceManager serviceManager, NightEditionRepository nightEditionRepository, AppConfiguration appConfiguration, NewspaperGroupDbAdapter newspaperGroupDbAdapter) {
    return new NewspaperDbAdapter(serviceManager, nightEditionRepository, appConfiguration, newspaperGroupDbAdapter);
  }
}
