package com.evsanor.dravino.android.userinterests;

import androidx.lifecycle.v1_2;

import j30.a_2;
import q10.b_2;

public final class EmptyUserInterestsFragment_MembersInjector implements b_2 {
   private final a_2 viewModelProvider;

   public EmptyUserInterestsFragment_MembersInjector(a_2 viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   public static b_2 create(a_2 viewModelProvider) {
      return new EmptyUserInterestsFragment_MembersInjector(viewModelProvider);
   }

   public static void injectViewModelProvider(EmptyUserInterestsFragment fragment, v1_2 viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }

   public void injectMembers(Object o) {
      injectMembers((EmptyUserInterestsFragment) o);
   }

   public void injectMembers(EmptyUserInterestsFragment fragment) {
      injectViewModelProvider(fragment, (v1_2)this.viewModelProvider.get());
   }
}
