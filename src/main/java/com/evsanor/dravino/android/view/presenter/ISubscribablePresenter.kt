package com.evsanor.dravino.android.view.presenter

/**
 * A presenter that holds subscriptions and ends them when its view goes away.
 */
interface ISubscribablePresenter {
    fun unsubscribe()
}
