/*
 * Takes an Android Context from its provider, hands it to PublicationsModule.provideBrazeInstance
 * and returns the resulting Braze object after a null check. Each get() repeats both steps, and no
 * Braze instance is held here.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.braze.Braze;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideBrazeInstanceFactory implements Factory<Braze> {
  private final PublicationsModule module;

  private final Provider<Context> contextProvider;

  public PublicationsModule_ProvideBrazeInstanceFactory(PublicationsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Braze get() {
    // The Context is resolved fresh on every call before the module is asked for the Braze object.
    return provideBrazeInstance(module, contextProvider.get());
  }

  public static PublicationsModule_ProvideBrazeInstanceFactory create(PublicationsModule module,
      Provider<Context> contextProvider) {
    return new PublicationsModule_ProvideBrazeInstanceFactory(module, contextProvider);
  }

  public static Braze provideBrazeInstance(PublicationsModule instance, Context context) {
    Braze braze = instance.provideBrazeInstance(context);
    // Fails with NullPointerException if the module gave back null.
    Preconditions.checkNotNullFromProvides(braze);
    return braze;
  }
}
