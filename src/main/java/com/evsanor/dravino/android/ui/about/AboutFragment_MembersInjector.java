package com.evsanor.dravino.android.ui.about;

import androidx.lifecycle.v1_2;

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

   public static void injectViewModelProvider(AboutFragment fragment, v1_2 viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }

   public void injectMembers(Object o) {
      injectMembers((AboutFragment) o);
   }

   public void injectMembers(AboutFragment fragment) {
      injectViewModelProvider(fragment, (v1_2)this.viewModelProvider.get());
   }
}
