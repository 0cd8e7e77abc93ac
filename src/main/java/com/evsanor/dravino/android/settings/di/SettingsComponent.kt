/*
 * Dagger component that builds the settings graph from the repository and view-model modules and
 * injects the three settings fragments.
 */
package com.evsanor.dravino.android.settings.di

import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment

import dagger.Component

@Component(modules = [SettingsRepositoryModule::class, SettingsViewModelModule::class])
interface SettingsComponent {
    companion object {
        /**
         * Must be assigned before any fragment calls inject, because reading an unassigned
         * lateinit throws UninitializedPropertyAccessException.
         */
        lateinit var component: SettingsComponent
    }

    fun inject(fragment: SettingsFragment)
    fun inject(fragment: SettingsAllFragment)
    fun inject(fragment: AutoTranslateSettingsFragment)

}
