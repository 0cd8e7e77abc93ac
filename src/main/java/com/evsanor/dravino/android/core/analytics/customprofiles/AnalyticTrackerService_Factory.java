/*
 * Supplies AnalyticTrackerService instances through Dagger's Factory contract: get() pulls a
 * Context from the injected provider on every call and passes it to newInstance, so each call
 * builds a new service, while create and newInstance are the static entry points.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticTrackerService_Factory implements Factory<AnalyticTrackerService> {
  private final Provider<Context> contextProvider;

  public AnalyticTrackerService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticTrackerService get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticTrackerService_Factory create(Provider<Context> contextProvider) {
    return new AnalyticTrackerService_Factory(contextProvider);
  }

  public static AnalyticTrackerService newInstance(Context context) {
    return new AnalyticTrackerService(context);
  }
}
