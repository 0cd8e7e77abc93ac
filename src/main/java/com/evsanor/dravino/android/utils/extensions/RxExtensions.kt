/*
 * Subscribes to each RxJava source type, ignoring its values and logging any error through Timber.
 * Each variant returns the subscriber as a Disposable, so callers can cancel it. plusAssign lets
 * disposables be added to a CompositeDisposable with +=.
 */
package com.evsanor.dravino.android.utils.extensions

import timber.log.Timber
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver

fun Flowable<*>.subscribeEmpty(): Disposable =
    subscribe({ }, { e: Throwable -> Timber.e(e) })

fun Observable<*>.subscribeEmpty(): Disposable {
    // The completion and subscription callbacks are no-ops. Passing the observer object to
    // subscribe and then returning it gives the caller the same instance that receives the events.
    val observer = LambdaObserver<Any?>({ }, { e: Throwable -> Timber.e(e) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    subscribe(observer)
    return observer
}

fun Single<*>.subscribeEmpty(): Disposable {
    val observer = ConsumerSingleObserver<Any?>({ }, { e: Throwable -> Timber.e(e) })
    subscribe(observer)
    return observer
}

fun Completable.subscribeEmpty(): Disposable {
    // Unlike the other observers, CallbackCompletableObserver takes the error consumer first and
    // the completion action second.
    val observer = CallbackCompletableObserver({ e: Throwable -> Timber.e(e) }, { })
    subscribe(observer)
    return observer
}

fun Maybe<*>.subscribeEmpty(): Disposable {
    // The arguments are the success, error and completion callbacks. An empty Maybe completes
    // without a value and runs the empty action.
    val subscriber = MaybeCallbackObserver<Any?>({ }, { e: Throwable -> Timber.e(e) }, Functions.EMPTY_ACTION)
    subscribe(subscriber)
    return subscriber
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
