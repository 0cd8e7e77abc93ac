/*
 * Registers the three settings view models in a Dagger multibound map, each entry keyed by its own
 * class through ViewModelKey. It also exposes ViewModelFactory as the ViewModelProvider.Factory
 * that the settings fragments can request. A new settings view model needs its own @IntoMap
 * binding here to appear in that map.
 */
package com.evsanor.dravino.android.settings.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.di.ViewModelFactory
import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.settings.ui.fragment.SettingsViewModel
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllViewModel
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SettingsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel


    @Binds
    @IntoMap
    @ViewModelKey(SettingsAllViewModel::class)
    abstract fun bindSettingsAllViewModel(viewModel: SettingsAllViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AutoTranslateSettingsViewModel::class)
    abstract fun bindAutoTranslateSettingsViewModel(viewModel: AutoTranslateSettingsViewModel): ViewModel

    /**
     * Binding the interface lets injected code ask for ViewModelProvider.Factory without naming
     * the concrete factory class.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
