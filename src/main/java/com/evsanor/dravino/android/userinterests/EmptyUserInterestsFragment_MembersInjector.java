package com.evsanor.dravino.android.userinterests;

import androidx.lifecycle.v1_2;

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
