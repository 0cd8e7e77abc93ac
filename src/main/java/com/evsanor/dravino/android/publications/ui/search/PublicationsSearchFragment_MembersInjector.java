/*
 * Sets the viewModelProvider field of a PublicationsSearchFragment from a Dagger provider. The
 * Object overload casts and delegates to the typed overload, which fetches a
 * ViewModelProvider.Factory and writes it through the static injectViewModelProvider.
 */
package com.evsanor.dravino.android.publications.ui.search;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class PublicationsSearchFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public PublicationsSearchFragment_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider) {
    return new PublicationsSearchFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    // Throws ClassCastException if the instance is not a PublicationsSearchFragment.
    injectMembers((PublicationsSearchFragment) instance);
  }

  public void injectMembers(PublicationsSearchFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(PublicationsSearchFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // The field is written directly from this class, so it cannot be private in the fragment.
    instance.viewModelProvider = viewModelProvider;
  }
}
