/*
 * Supplies a new TrialEligibilityService built on the injected ServiceManager for each injection,
 * since the binding is unscoped.
 */
package com.evsanor.dravino.android.core.net.di

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import dagger.Module
import dagger.Provides

@Module
class NetModule {

    @Provides
    fun provideTrialEligibilityService(serviceManager: ServiceManager) =
        TrialEligibilityService(serviceManager)

}
