/*
 * Provides the SDK's navigation controller and nav-bar controller. The nav-bar controller expects
 * the navigation controller made by provideNavigationController, because it casts it to
 * SdkNavigationController.
 */
package com.evsanor.sdk.di

import android.content.Context

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.sdk.navigation.SdkFragmentFactory
import com.evsanor.sdk.navigation.SdkNavBarController
import com.evsanor.sdk.navigation.SdkNavigationController

class SdkNavigationControllerModule {

    fun provideNavigationController(
        context: Context,
        appConfiguration: AppConfiguration,
        serviceManager: ServiceManager,
        serviceReachability: ServiceReachability
    ): NavigationController {
        // Each call creates a new controller with its own SdkFragmentFactory.
        return SdkNavigationController(
            context,
            appConfiguration,
            serviceManager,
            serviceReachability,
            SdkFragmentFactory()
        )
    }

    fun provideNavBarController(
        appConfiguration: AppConfiguration,
        navigationController: NavigationController,
        serviceManager: ServiceManager,
        serviceReachability: ServiceReachability
    ): NavigationBarController {
        // The cast throws ClassCastException if any other NavigationController implementation is
        // passed in.
        return SdkNavBarController(
            appConfiguration,
            navigationController as SdkNavigationController,
            serviceManager, serviceReachability
        )
    }
}
