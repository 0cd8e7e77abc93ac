/*
 * Runs work on the Android main thread by wrapping it in a Completable that is subscribed on that
 * scheduler, so the call returns without waiting for it.
 */
package com.evsanor.dravino.common

import com.evsanor.dravino.common.callback.Callback
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

fun Callback.runCallbackOnMainThread(success: Boolean, throwable: Throwable?) {
    Completable.fromCallable {
        onComplete(success, throwable)
    }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
}

fun runOnMainThread(callback: () -> Unit) {
    Completable.fromCallable(callback).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
}
