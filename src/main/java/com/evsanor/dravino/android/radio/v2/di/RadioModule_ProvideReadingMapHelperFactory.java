/*
 * Wraps RadioModule's reading map helper method as a Factory. Each get goes through the static
 * method, which calls the module and throws NullPointerException on a null result. The component
 * passes this factory unscoped into the view model factory.
 */
package com.evsanor.dravino.android.radio.v2.di;

import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class RadioModule_ProvideReadingMapHelperFactory implements Factory<ReadingMapHelper> {
  private final RadioModule module;

  public RadioModule_ProvideReadingMapHelperFactory(RadioModule module) {
    this.module = module;
  }

  @Override
  public ReadingMapHelper get() {
    return provideReadingMapHelper(module);
  }

  public static RadioModule_ProvideReadingMapHelperFactory create(RadioModule module) {
    return new RadioModule_ProvideReadingMapHelperFactory(module);
  }

  /**
   * Nothing is cached here, so repeated calls produce whatever the module returns each time.
   */
  public static ReadingMapHelper provideReadingMapHelper(RadioModule instance) {
    ReadingMapHelper readingMapHelper = instance.provideReadingMapHelper();
    Preconditions.checkNotNullFromProvides(readingMapHelper);
    return readingMapHelper;
  }
}
