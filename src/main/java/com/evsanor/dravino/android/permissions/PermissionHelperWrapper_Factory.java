/*
 * Dagger factory that builds a PermissionHelperWrapper from a Context provider: get() asks
 * contextProvider for a Context on every call and passes it to newInstance, which calls the
 * constructor, while create() only wraps the provider without resolving it.
 */
package com.evsanor.dravino.android.permissions;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PermissionHelperWrapper_Factory implements Factory<PermissionHelperWrapper> {
  private final Provider<Context> contextProvider;

  public PermissionHelperWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelperWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionHelperWrapper_Factory create(Provider<Context> contextProvider) {
    return new PermissionHelperWrapper_Factory(contextProvider);
  }

  public static PermissionHelperWrapper newInstance(Context context) {
    return new PermissionHelperWrapper(context);
  }
}
