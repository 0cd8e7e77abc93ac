package com.evsanor.dravino.android.ui.about;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import j30.a_2;
import x10.e_2;

public final class AboutViewModel_Factory implements e_2 {
   private final a_2 generalInfoProvider;
   private final a_2 appConfigurationProvider;

   public AboutViewModel_Factory(a_2 generalInfoProvider, a_2 appConfigurationProvider) {
      this.generalInfoProvider = generalInfoProvider;
      this.appConfigurationProvider = appConfigurationProvider;
   }

   public static AboutViewModel_Factory create(a_2 generalInfoProvider, a_2 appConfigurationProvider) {
      return new AboutViewModel_Factory(generalInfoProvider, appConfigurationProvider);
   }

   public static AboutViewModel newInstance(GeneralInfo info, AppConfiguration configuration) {
      return new AboutViewModel(info, configuration);
   }

   @Override
   public AboutViewModel get() {
      return newInstance((GeneralInfo)this.generalInfoProvider.get(), (AppConfiguration)this.appConfigurationProvider.get());
   }
}
