/*
 * Listens on the default RxBus for invalid unauthorized-service events and drops repeats with
 * distinct(), which compares events by activation number. It then re-authorizes on the I/O
 * scheduler and hands the service to the Android main thread.
 */
@file:JvmName("UnauthorizedServiceNotValidEventKt")

package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Re-authorizes the device for each distinct invalid unauthorized service and emits that service
fun unauthorizedServiceNotValidObservable()= RxBus.getDefault()
    .observerFor(UnauthorizedServiceNotValidEvent::class.java)
    .distinct()
    .observeOn(Schedulers.io())
    .map {
        // Deauthorize runs to completion before authorize starts, both on the I/O thread, before
        // the service goes downstream.
        ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(it.service, false)
        ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
        it.service
    }
    .observeOn(AndroidSchedulers.mainThread())
