/*
 * Adapts RadioNetworkModule's repository method to a Factory fed by providers for the request
 * helper and the XML mapper. get() resolves both and passes them to the static method, which calls
 * the module and rejects a null repository with a NullPointerException. The component wraps this
 * factory in DoubleCheck, so under that wiring both dependencies are resolved only once, when the
 * repository is first requested.
 */
package com.evsanor.dravino.android.radio.v2.di;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RadioNetworkModule_ProvidesRadioRepositoryFactory implements Factory<RadioRepository> {
  private final RadioNetworkModule module;

  private final Provider<DqRequestHelper> requestHelperProvider;

  private final Provider<XmlNodeToRadioItemMapper> mapperProvider;

  public RadioNetworkModule_ProvidesRadioRepositoryFactory(RadioNetworkModule module,
      Provider<DqRequestHelper> requestHelperProvider,
      Provider<XmlNodeToRadioItemMapper> mapperProvider) {
    this.module = module;
    this.requestHelperProvider = requestHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RadioRepository get() {
    // The request helper is resolved before the mapper; each get builds a new repository unless
    // the factory is memoized.
    return providesRadioRepository(module, requestHelperProvider.get(), mapperProvider.get());
  }

  public static RadioNetworkModule_ProvidesRadioRepositoryFactory create(RadioNetworkModule module,
      Provider<DqRequestHelper> requestHelperProvider,
      Provider<XmlNodeToRadioItemMapper> mapperProvider) {
    return new RadioNetworkModule_ProvidesRadioRepositoryFactory(module, requestHelperProvider, mapperProvider);
  }

  /**
   * Takes values directly, so a caller can supply both dependencies without providers.
   */
  public static RadioRepository providesRadioRepository(RadioNetworkModule instance,
      DqRequestHelper requestHelper, XmlNodeToRadioItemMapper mapper) {
    RadioRepository repository = instance.providesRadioRepository(requestHelper, mapper);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
