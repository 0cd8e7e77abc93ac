/*
 * Exposes ViewModelFactory as the ViewModelProvider.Factory, held as one shared instance per
 * component because of @Singleton.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal abstract class ViewModelFactoryProviderModule {

    @Singleton
    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ViewModelFactory
    ): ViewModelProvider.Factory

}
