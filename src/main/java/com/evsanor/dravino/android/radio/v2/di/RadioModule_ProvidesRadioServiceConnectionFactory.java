/*
 * Adapts RadioModule's service connection method to a Factory that takes the context from a
 * provider. The context is resolved at get time, not at construction. In the component, that
 * provider re-queries CoreDependencies on every call. A null connection from the module throws
 * NullPointerException.
 */
package com.evsanor.dravino.android.radio.v2.di;

import android.content.Context;

import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RadioModule_ProvidesRadioServiceConnectionFactory implements Factory<RadioServiceConnection> {
  private final RadioModule module;

  private final Provider<Context> applicationContextProvider;

  public RadioModule_ProvidesRadioServiceConnectionFactory(RadioModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public RadioServiceConnection get() {
    // Resolves the context and calls the module on every get; the factory itself is unscoped, so
    // no connection is cached.
    return providesRadioServiceConnection(module, applicationContextProvider.get());
  }

  public static RadioModule_ProvidesRadioServiceConnectionFactory create(RadioModule module,
      Provider<Context> applicationContextProvider) {
    return new RadioModule_ProvidesRadioServiceConnectionFactory(module, applicationContextProvider);
  }

  /**
   * Takes the context as a value, so a caller holding one already can skip the provider.
   */
  public static RadioServiceConnection providesRadioServiceConnection(RadioModule instance,
      Context applicationContext) {
    RadioServiceConnection connection = instance.providesRadioServiceConnection(applicationContext);
    Preconditions.checkNotNullFromProvides(connection);
    return connection;
  }
}
