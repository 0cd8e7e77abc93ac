package com.evsanor.dravino.android.ui.about;

import androidx.lifecycle.v1_2;

import j30.a_2;
import q10.b_2;

public final class AboutFragment_MembersInjector implements b_2 {
   private final a_2 viewModelProvider;

   public AboutFragment_MembersInjector(a_2 viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   public static b_2 create(a_2 viewModelProvider) {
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
