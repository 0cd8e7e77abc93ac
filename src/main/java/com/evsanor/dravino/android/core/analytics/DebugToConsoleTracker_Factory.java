/*
 * Dagger factory that builds DebugToConsoleTracker from a provider of HotzoneController. get()
 * takes the controller from the provider and calls newInstance, so each call yields a new tracker.
 */
package com.evsanor.dravino.android.core.analytics;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DebugToConsoleTracker_Factory implements Factory<DebugToConsoleTracker> {
  private final Provider<HotzoneController> hotzoneControllerProvider;

  public DebugToConsoleTracker_Factory(Provider<HotzoneController> hotzoneControllerProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public DebugToConsoleTracker get() {
    return newInstance(hotzoneControllerProvider.get());
  }

  /**
   * Only stores the provider; no controller is requested until get() runs.
   */
  public static DebugToConsoleTracker_Factory create(Provider<HotzoneController> hotzoneControllerProvider) {
    return new DebugToConsoleTracker_Factory(hotzoneControllerProvider);
  }

  /**
   * Builds a tracker from a controller the caller already holds.
   */
  public static DebugToConsoleTracker newInstance(HotzoneController hotzoneController) {
    return new DebugToConsoleTracker(hotzoneController);
  }
}
