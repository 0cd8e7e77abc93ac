/*
 * Injects NewspaperView through NavigationControllerModule; the companion component must be
 * assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.NewspaperView
import dagger.Component

@Component(modules = [NavigationControllerModule::class])
interface NewspaperViewComponent {

    fun inject(view: NewspaperView)

    companion object {
        lateinit var component: NewspaperViewComponent
    }
}
