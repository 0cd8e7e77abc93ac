/*
 * A Dagger singleton component built from the four radio modules that injects RadioService and
 * RadioFragment. Its companion field holds a shared instance and stays null until it is assigned.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment

import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        RadioModule::class,
        RadioViewModelModule::class,
        RadioMapperModule::class,
        RadioNetworkModule::class
    ]
)
interface RadioComponent {

    fun inject(radioService: RadioService)
    fun inject(fragment: RadioFragment)

    companion object {
        var component: RadioComponent? = null
    }
}
