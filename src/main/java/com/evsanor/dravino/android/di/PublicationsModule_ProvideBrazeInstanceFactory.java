package com.evsanor.dravino.android.di;

import android.content.Context;

import com.braze.Braze;

import dao.RecentlyReadDao;

import j30.a_2;

import x10.e_2;

/**
 * Supplies the Braze instance through PublicationsModule from an Android Context.
 */
public final class PublicationsModule_ProvideBrazeInstanceFactory implements e_2<Braze> {
  private final PublicationsModule module;

  private final a_2<Context> contextProvider;

  public PublicationsModule_ProvideBrazeInstanceFactory(PublicationsModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Braze get() {
    // The context is fetched on each call and nothing is cached here, so reuse of one Braze
    // instance depends on the module.
    return provideBrazeInstance(module, contextProvider.get());
  }

  public static PublicationsModule_ProvideBrazeInstanceFactory create(PublicationsModule module,
      a_2<Context> contextProvider) {
    return new PublicationsModule_ProvideBrazeInstanceFactory(module, contextProvider);
  }

  public static Braze provideBrazeInstance(PublicationsModule instance, Context context) {
    Braze braze = instance.provideBrazeInstance(context);
    RecentlyReadDao.checkNotNullFromProvides(braze);
    return braze;
  }
}
