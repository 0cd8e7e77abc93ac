/*
 * Creates a new AboutViewModel on every get() by reading the GeneralInfo and AppConfiguration
 * providers, in that order, and passing both to newInstance, which calls the constructor directly.
 */
package com.evsanor.dravino.android.ui.about;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AboutViewModel_Factory implements Factory {
   private final Provider generalInfoProvider;
   private final Provider appConfigurationProvider;

   public AboutViewModel_Factory(Provider generalInfoProvider, Provider appConfigurationProvider) {
      this.generalInfoProvider = generalInfoProvider;
      this.appConfigurationProvider = appConfigurationProvider;
   }

   public static AboutViewModel_Factory create(Provider generalInfoProvider, Provider appConfigurationProvider) {
      return new AboutViewModel_Factory(generalInfoProvider, appConfigurationProvider);
   }

   public static AboutViewModel newInstance(GeneralInfo info, AppConfiguration configuration) {
      return new AboutViewModel(info, configuration);
   }

   /**
    * Each call asks both providers again and casts the raw results, so a wrong binding surfaces
    * here as ClassCastException; if the first provider throws, the second is never read.
    */
   @Override
   public AboutViewModel get() {
      return newInstance((GeneralInfo)this.generalInfoProvider.get(), (AppConfiguration)this.appConfigurationProvider.get());
   }
}
