/*
 * Sets the single view model factory field of an AboutFragment. injectMembers reads the stored
 * Provider on each call and writes the cast result through the static injectViewModelProvider.
 */
package com.evsanor.dravino.android.ui.about;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;
public final class AboutFragment_MembersInjector implements MembersInjector {
   private final Provider viewModelProvider;

   public AboutFragment_MembersInjector(Provider viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   public static MembersInjector create(Provider viewModelProvider) {
      return new AboutFragment_MembersInjector(viewModelProvider);
   }

   public static void injectViewModelProvider(AboutFragment fragment, ViewModelProvider.Factory viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }

   /**
    * Casts its argument, so any object that is not an AboutFragment throws ClassCastException.
    */
   public void injectMembers(Object o) {
      injectMembers((AboutFragment) o);
   }

   public void injectMembers(AboutFragment fragment) {
      injectViewModelProvider(fragment, (ViewModelProvider.Factory)this.viewModelProvider.get());
   }
}
