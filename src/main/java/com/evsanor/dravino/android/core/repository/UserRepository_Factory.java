/*
 * Dagger factory that creates a UserRepository from an Android Context: get() asks the context
 * provider for its value on each call and builds a new repository through newInstance.
 */
package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserRepository_Factory implements Factory {
  private final Provider contextProvider;

  public UserRepository_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance((Context) contextProvider.get());
  }

  public static UserRepository_Factory create(Provider contextProvider) {
    return new UserRepository_Factory(contextProvider);
  }

  public static UserRepository newInstance(Context context) {
    return new UserRepository(context);
  }
}
