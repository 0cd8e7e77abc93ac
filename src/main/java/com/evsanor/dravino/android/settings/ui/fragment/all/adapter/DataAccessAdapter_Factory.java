/*
 * Dagger Factory that builds a DataAccessAdapter from a Context provider. get() asks the provider
 * for a Context on every call and passes it to newInstance, which calls the constructor directly,
 * so each get() returns a new adapter.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.adapter;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DataAccessAdapter_Factory implements Factory<DataAccessAdapter> {
  private final Provider<Context> contextProvider;

  public DataAccessAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataAccessAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static DataAccessAdapter_Factory create(Provider<Context> contextProvider) {
    return new DataAccessAdapter_Factory(contextProvider);
  }

  public static DataAccessAdapter newInstance(Context context) {
    return new DataAccessAdapter(context);
  }
}
