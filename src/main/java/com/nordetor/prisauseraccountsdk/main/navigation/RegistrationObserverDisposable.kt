/*
 * Effect result that unregisters one observer from its LiveData when Compose disposes the effect,
 * such as on leaving composition or on a key change.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class RegistrationObserverDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>
) :
    DisposableEffectResult {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
