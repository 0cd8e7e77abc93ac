/*
 * Sets the openBookHelper field of a PublicationsListView from a Dagger provider, which is asked
 * again at each injectMembers call. The Object overload casts and delegates to the typed one,
 * which writes through the static injectOpenBookHelper.
 */
package com.evsanor.dravino.android.publications.view;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsListView_MembersInjector implements MembersInjector {
  private final Provider openBookHelperProvider;

  public PublicationsListView_MembersInjector(Provider openBookHelperProvider) {
    this.openBookHelperProvider = openBookHelperProvider;
  }

  public static MembersInjector create(
      Provider openBookHelperProvider) {
    return new PublicationsListView_MembersInjector(openBookHelperProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PublicationsListView) instance);
  }

  public void injectMembers(PublicationsListView instance) {
    // The cast fails with ClassCastException if the provider yields something other than an
    // OpenBookHelper.
    injectOpenBookHelper(instance, (OpenBookHelper) openBookHelperProvider.get());
  }

  public static void injectOpenBookHelper(PublicationsListView instance,
      OpenBookHelper openBookHelper) {
    instance.openBookHelper = openBookHelper;
  }
}
