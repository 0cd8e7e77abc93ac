/*
 * Injects the view model factory into an EmptyUserInterestsFragment. The stored Provider is read
 * on each injectMembers call, and the cast result is written to the fragment's field through
 * injectViewModelProvider.
 */
package com.evsanor.dravino.android.userinterests;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class EmptyUserInterestsFragment_MembersInjector implements MembersInjector {
   private final Provider viewModelProvider;

   public EmptyUserInterestsFragment_MembersInjector(Provider viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   public static MembersInjector create(Provider viewModelProvider) {
      return new EmptyUserInterestsFragment_MembersInjector(viewModelProvider);
   }

   public static void injectViewModelProvider(EmptyUserInterestsFragment fragment, ViewModelProvider.Factory viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }

   /**
    * Entry point for the raw interface; the cast throws ClassCastException for any other object
    * type.
    */
   public void injectMembers(Object o) {
      injectMembers((EmptyUserInterestsFragment) o);
   }

   public void injectMembers(EmptyUserInterestsFragment fragment) {
      injectViewModelProvider(fragment, (ViewModelProvider.Factory)this.viewModelProvider.get());
   }
}
