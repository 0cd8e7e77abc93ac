/*
 * Declares Dagger bindings for the two navigation controller types, but each provider throws an
 * Exception instead of returning. Any injection that needs either type therefore fails at runtime
 * with that message.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import dagger.Module
import dagger.Provides

@Module
class NavigationControllerModule {

    @Provides
    fun provideNavigationBarController(): NavigationBarController  {
        throw Exception("PageControllerModule: navigationBarController is null")
    }

    @Provides
    fun provideNavigationController(): NavigationController {
        throw Exception("PageControllerModule: navigationController is null")
    }
}
