/*
 * Exposes an RxBus stream for invalid-service events. distinct() suppresses every event equal to
 * one already seen, so each activation number is handled at most once per subscription. The
 * authorization work runs on the io scheduler, and each resulting Service is delivered on the main
 * thread.
 */
@file:JvmName("AuthorizedServiceNotValidEventKt")

package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

// Deauthorizes the reported service, re-runs device authorization and emits that service.
fun authorizedServiceNotValidObservable() =
    RxBus.getDefault().observerFor(AuthorizedServiceNotValidEvent::class.java).distinct()
        .observeOn(Schedulers.io())
    .map { event: AuthorizedServiceNotValidEvent ->
        ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(event.service, false)
        ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
        event.service
    }
.observeOn(AndroidSchedulers.mainThread())
