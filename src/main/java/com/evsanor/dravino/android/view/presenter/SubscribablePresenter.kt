/*
 * Presenter base that collects subscriptions in one set; unsubscribe disposes the set, and
 * anything added afterwards is disposed at once.
 */
package com.evsanor.dravino.android.view.presenter

import io.reactivex.disposables.CompositeDisposable

open class SubscribablePresenter : ISubscribablePresenter {

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun unsubscribe() {
        compositeDisposable.dispose()
    }
}
