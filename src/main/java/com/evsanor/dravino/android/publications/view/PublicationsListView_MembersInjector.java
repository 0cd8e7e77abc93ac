package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import j30.a_2;

import q10.b_2;

public final class PublicationsListView_MembersInjector implements b_2 {
  private final a_2 openBookHelperProvider;

  public PublicationsListView_MembersInjector(a_2 openBookHelperProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
  }

  public static b_2 create(
      a_2 openBookHelperProvider) {
    return new PublicationsListView_MembersInjector(openBookHelperProvider);
  }

  /**
   * Any argument that is not a PublicationsListView throws ClassCastException. The single field is
   * set only after the cast succeeds.
   */
  public void injectMembers(Object instance) {
    injectMembers((PublicationsListView) instance);
  }

  /**
   * The provider is asked on every injection, so repeated calls may replace the helper on the same
   * view.
   */
  public void injectMembers(PublicationsListView instance) {
    injectOpenBookHelper(instance, (OpenBookHelper) openBookHelperProvider.get());
  }

  public static void injectOpenBookHelper(PublicationsListView instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }
}
