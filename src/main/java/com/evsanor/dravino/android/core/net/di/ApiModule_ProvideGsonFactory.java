/*
 * Wraps ApiModule.provideGson as a Dagger factory that needs nothing but the module itself. get()
 * calls the module and fails with NullPointerException if it returns null.
 */
package com.evsanor.dravino.android.core.net.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_ProvideGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static ApiModule_ProvideGsonFactory create(ApiModule module) {
    return new ApiModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ApiModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNull(gson);
    return gson;
  }
}
