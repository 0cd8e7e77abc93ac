/*
 * Presents one service's auto-delivery subscriptions to the UI through three LiveData fields. data
 * moves from Uninitialized to Loading and then to Loaded or an error Resource.
 * isProgressDialogVisible tracks a running cancellation, and error carries a retry/cancel dialog
 * when a cancellation fails. init must run first because load needs serviceId. A cancellation
 * deletes on an IO thread and then removes the item from the already loaded list instead of
 * reloading. Every Rx subscription goes into one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.evsanor.dravino.android.core.autodelivery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.ErrorAction
import com.evsanor.dravino.android.core.ErrorEvent
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError


import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class AutoDeliveryViewModel(private val resourcesManager: ResourcesManager) : ViewModel() {
    private var serviceId: Long? = null
    val data = MutableLiveData<Resource<List<AutoDeliverySubscription>>>()
    val isProgressDialogVisible = MutableLiveData<Boolean>()
    val error = MutableLiveData<ErrorEvent>()
    private val compositeSubscriptions = CompositeDisposable()

    /**
     * A null message falls back to error_contacting_server. The positive button is labelled retry
     * and the negative one cancel, and each is passed its callback as given, even when null.
     */
    private fun buildError(
        aMessage: String?,
        positiveCallback: Runnable?,
        negativeCallback: Runnable?
    ) = ErrorEvent(
        resourcesManager.getString(R.string.error_dialog_title),
        aMessage ?: resourcesManager.getString(R.string.error_contacting_server),
        ErrorAction(resourcesManager.getString(R.string.btn_retry), positiveCallback),
        ErrorAction(resourcesManager.getString(R.string.btn_cancel), negativeCallback)
    )

    /**
     * The delete runs on the IO scheduler, and its result is observed on the main thread because
     * LiveData.value may only be set there.
     */
    private fun cancelSubscription(subscription: AutoDeliverySubscription) {
        isProgressDialogVisible.value = true
        val disposable = Completable.fromAction {
            AutoDeliverySubscriptionRepository.delete(subscription, false, true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // drop the cancelled subscription from the loaded list
                data.value = data.value?.copyWith(data.value?.data()?.filter { it.id != subscription.id }.orEmpty())
                isProgressDialogVisible.value = false
            }, {
                isProgressDialogVisible.value = false
                // The retry callback runs cancelSubscription again with the same subscription, and
                // the cancel button gets no callback.
                setError(it,
                    Runnable {
                        cancelSubscription(subscription)
                    },
                    null
                )
            })
        compositeSubscriptions.add(disposable)
    }

    /**
     * Only a ResponseException's own message reaches the dialog, and any other throwable shows
     * error_connection. If that message is null, buildError substitutes error_contacting_server.
     */
    private fun setError(throwable: Throwable, positiveCallback: Runnable?, negativeCallback: Runnable?) {
        error.value = buildError(
            if (throwable is ResponseException) throwable.message
            else resourcesManager.getString(R.string.error_connection),
            positiveCallback,
            negativeCallback
        )
    }

    fun init(serviceId: Long) {
        // Only the first call is honoured, so a later call, even with a different id, neither
        // changes the id nor reloads.
        if (this.serviceId == null) {
            this.serviceId = serviceId
            data.value = Resource.Uninitialized()
            load()
        }
    }

    fun load() {
        val serviceLocator = ServiceLocator.getInstance()
        // If serviceId is unset or matches no service, load returns without changing data, so the
        // UI keeps its previous state.
        val service = serviceLocator.serviceManager.getById(serviceId) ?: return
        data.value = Resource.Loading()
        val disposable = AutoDeliverySubscriptionRepository.getSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Keeps only the subscriptions whose serviceName equals this service's name.
                val list = it.filterTo(ArrayList()) { item -> service.name == item.serviceName }
                // Sorts ascending by the data class's fourth component.
                list.sortWith { first, second -> first.component4().compareTo(second.component4()) }
                data.value = Resource.Loaded(list)
            }, {
                data.value = it.toError(resourcesManager)
            })
        compositeSubscriptions.add(disposable)
    }

    fun onCancelPressed(subscription: AutoDeliverySubscription) = cancelSubscription(subscription)

    fun onTryAgainPressed() = load()

    override fun onCleared() {
        // Disposing cancels loads and deletes still in flight, so their callbacks cannot write
        // LiveData after the ViewModel is cleared.
        compositeSubscriptions.dispose()
        super.onCleared()
    }
}
