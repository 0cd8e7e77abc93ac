package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import javax.inject.Inject
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class ViewModelFactory @Inject constructor(private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    /**
     * An exact key match wins; otherwise the first registered subclass of the requested type is
     * used, so with several subclasses the map's iteration order decides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Find the view model provider registered for exactly the requested class
        var creator : Provider<ViewModel>? = viewModels[modelClass]
        if (creator == null) {
            // if no exact same class name match, then just find the base class T belong to.
            for ((key, value) in viewModels) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
            if (creator == null) {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
        // Any failure while building the model is logged, then rethrown wrapped in
        // RuntimeException.
        try {
            // Create the view model from its provider
            return creator.get() as T
        } catch (e : Exception) {
            Timber.e(e)
            throw RuntimeException(e)
        }
    }
}
