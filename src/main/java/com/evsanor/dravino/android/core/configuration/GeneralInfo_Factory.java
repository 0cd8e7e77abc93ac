package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import j30.a_2;

import x10.e_2;

/**
 * Builds GeneralInfo from a Context, creating a new instance per get() call. A stored object that
 * is not a Context throws ClassCastException.
 */
public final class GeneralInfo_Factory implements e_2 {
  private final a_2 contextProvider;

  public GeneralInfo_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralInfo get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GeneralInfo_Factory create(a_2 contextProvider) {
    return new GeneralInfo_Factory(contextProvider);
  }

  public static GeneralInfo newInstance(Context context) {
    return new GeneralInfo(context);
  }
}
