package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Creates a new UserRepository on every get(). The context is fetched each time and cast to
 * Context.
 */
public final class UserRepository_Factory implements e_2 {
  private final a_2 contextProvider;

  public UserRepository_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance((Context) contextProvider.get());
  }

  public static UserRepository_Factory create(a_2 contextProvider) {
    return new UserRepository_Factory(contextProvider);
  }

  public static UserRepository newInstance(Context context) {
    return new UserRepository(context);
  }
}
