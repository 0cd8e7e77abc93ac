package com.evsanor.dravino.android.extenstions

import com.evsanor.dravino.android.core.Resource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Hands the first Loaded or Error state the source holds or emits to the action, once.
 */
fun <T> Observable<Resource<T>>.runOnLoadedOrError(
    subscription: CompositeDisposable,
    action: (Resource<T>) -> Unit
) {
    subscription.add(
        filter { it is Resource.Loaded || it is Resource.Error }
            .take(1)
            .subscribe { action(it) }
    )
}
