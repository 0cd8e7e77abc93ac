/*
 * Turns the shared navigation-menu controller's loading, loaded and error streams into one
 * LiveData flag for the empty-interests screen. Construction sets the flag from the current values
 * and subscribes to all three streams on the main thread. It then starts a load only when none has
 * finished or is running. The subscriptions are disposed when the view model is cleared.
 */
package com.evsanor.dravino.android.userinterests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

import io.reactivex.internal.observers.LambdaObserver

class EmptyUserInterestsViewModel() : ViewModel() {

    val subscriptions = CompositeDisposable()

    val isLoading = MutableLiveData<Boolean>()

    init {
        isLoading.value = resolveLoadingStatus()
        subscribe()
        // Checked after subscribing, so the loading change caused by load() is observed.
        if (needLoad()) {
            HomeFeedViewNavigationMenuController.instance.load()
        }
    }

    private fun needLoad(): Boolean {
        val controller = HomeFeedViewNavigationMenuController.instance
        val isLoaded = controller.isLoaded.value ?: false
        val isLoading = controller.isLoading.value ?: false
        return !isLoaded && !isLoading
    }

    private fun resolveLoadingStatus(): Boolean {
        val controller = HomeFeedViewNavigationMenuController.instance
        val isLoaded = controller.isLoaded.value ?: false
        val isLoading = controller.isLoading.value ?: false
        // An error counts only when the wrapper holds a non-null throwable.
        val hasError = controller.lastError.value?.value != null
        // Loading gives true. Not loaded with no error also gives true, because the result is
        // still pending. Loaded, or failed while idle, gives false so that the placeholder shows.
        return isLoading || (!isLoaded && !hasError)
    }

    private fun subscribe() {
        val controller = HomeFeedViewNavigationMenuController.instance

        val loadingObserver = LambdaObserver({ loading: Boolean? ->
            if (loading != null) {
                isLoading.value = resolveLoadingStatus()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Uses observeOn with the main thread because LiveData.value may only be set there.
        controller.isLoading.observeOn(AndroidSchedulers.mainThread()).subscribe(loadingObserver)
        subscriptions.add(loadingObserver)

        val loadedObserver = LambdaObserver({ loaded: Boolean? ->
            if (loaded != null) {
                isLoading.value = resolveLoadingStatus()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        controller.isLoaded.observeOn(AndroidSchedulers.mainThread()).subscribe(loadedObserver)
        subscriptions.add(loadedObserver)

        val errorObserver = LambdaObserver({ error: NDWrapper<Throwable>? ->
            if (error != null) {
                isLoading.value = resolveLoadingStatus()
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        controller.lastError.observeOn(AndroidSchedulers.mainThread()).subscribe(errorObserver)
        subscriptions.add(errorObserver)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.dispose()
    }
}
