package com.evsanor.dravino.android.userinterests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController

import k20.b_2

import p20.f_2

import r20.h_2

class EmptyUserInterestsViewModel() : ViewModel() {

    val subscriptions = l20.a_2()

    val isLoading = MutableLiveData<Boolean>()

    init {
        // Set before subscribing, so the value is defined even before the controller emits
        // anything.
        isLoading.value = resolveLoadingStatus()
        subscribe()
        // Subscribing happens first, so status changes caused by this load reach the observers.
        // The load starts only when nothing is loaded and no load is running, which avoids a
        // duplicate request.
        if (needLoad()) {
            HomeFeedViewNavigationMenuController.getInstance().load()
        }
    }

    private fun needLoad(): Boolean {
        val controller = HomeFeedViewNavigationMenuController.getInstance()
        // A null value counts as false.
        val isLoaded = controller.isLoaded.t() ?: false
        val isLoading = controller.isLoading.t() ?: false
        return !isLoaded && !isLoading
    }

    private fun resolveLoadingStatus(): Boolean {
        val controller = HomeFeedViewNavigationMenuController.getInstance()
        val isLoaded = controller.isLoaded.t() ?: false
        val isLoading = controller.isLoading.t() ?: false
        val hasError = controller.lastError.t()?.value != null
        // Loading while a load runs, or while nothing is loaded and no error exists. An error with
        // nothing loaded yields false, so the empty view shows.
        return isLoading || (!isLoaded && !hasError)
    }

    private fun subscribe() {
        val controller = HomeFeedViewNavigationMenuController.getInstance()

        val loadingObserver = h_2({ loading: Boolean? ->
            if (loading != null) {
                // Every observer recomputes the status from all three sources rather than using
                // the emitted value alone.
                isLoading.value = resolveLoadingStatus()
            }
        }, f_2.e, f_2.c)
        controller.isLoading.k(b_2.a()).n(loadingObserver)
        subscriptions.c(loadingObserver)

        val loadedObserver = h_2({ loaded: Boolean? ->
            if (loaded != null) {
                isLoading.value = resolveLoadingStatus()
            }
        }, f_2.e, f_2.c)
        controller.isLoaded.k(b_2.a()).n(loadedObserver)
        subscriptions.c(loadedObserver)

        val errorObserver = h_2({ error: NDWrapper<Throwable>? ->
            if (error != null) {
                isLoading.value = resolveLoadingStatus()
            }
        }, f_2.e, f_2.c)
        controller.lastError.k(b_2.a()).n(errorObserver)
        subscriptions.c(errorObserver)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.d()
    }
}
