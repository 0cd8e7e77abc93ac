/*
 * @MapKey makes the KClass value the Class key under which ViewModelFactory looks up providers.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
