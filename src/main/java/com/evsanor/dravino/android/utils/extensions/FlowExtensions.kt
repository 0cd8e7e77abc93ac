/*
 * Extension helpers that start collecting a Flow in a new coroutine on a lifecycle owner's scope
 * or a given scope, either for every value or only the first, and map values inside Result flows.
 */
package com.evsanor.dravino.android.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Returns at once, and collection runs until the flow completes or lifecycleScope is cancelled
 * when the owner is destroyed.
 */
inline fun <T> Flow<T>.collect(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        this@collect.collect {
            action(it)
        }
    }
}

/**
 * Collection lives as long as the given scope or until the flow completes.
 */
inline fun <T> Flow<T>.collect(scope: CoroutineScope, crossinline action: suspend (T) -> Unit) {
    scope.launch {
        this@collect.collect {
            action(it)
        }
    }
}

/**
 * The action finishes before its own launched coroutine is cancelled, so only the first emitted
 * value is handled.
 */
inline fun <T> Flow<T>.collectOnce(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        this@collectOnce.collect {
            action(it)
            this@launch.cancel("collectOnce")
        }
    }
}

/**
 * Cancels only the launched job, not the given scope.
 */
inline fun <T> Flow<T>.collectOnce(scope: CoroutineScope, crossinline action: suspend (T) -> Unit) {
    scope.launch {
        this@collectOnce.collect {
            action(it)
            this@launch.cancel("collectOnce")
        }
    }
}

/**
 * Collection runs only while the owner is at least RESUMED and ends after the first value handled
 * in that period.
 */
inline fun <T> Flow<T>.collectOnceWhenResumed(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            this@collectOnceWhenResumed.collect {
                action(it)
                this@repeatOnLifecycle.cancel("collectOnceWhenResumed")
            }
        }
    }
}

/** Maps the value of each successful result, failures pass on as they are. */
fun <T, R> Flow<Result<T>>.mapResult(transform: (T) -> R): Flow<Result<R>> = map { result -> result.map(transform) }
