/*
 * Collects a Flow either in a plain scope or only while a lifecycle is at least started, for views
 * and for composables.
 */
package com.nordetor.prisauseraccountsdk.common.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Runs until the returned Job or the scope is cancelled, with no lifecycle pausing.
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, collected: (T) -> Unit) =
    onEach { collected(it) }.launchIn(scope)

fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    collector: suspend (T) -> Unit
) {
    val scope = owner.lifecycleScope

    scope.launch {
        // Collection stops when the lifecycle falls below minActiveState and starts over on each
        // return, resubscribing to cold flows.
        owner.lifecycle.repeatOnLifecycle(minActiveState) {
            collect(collector)
        }
    }
}

@Composable
private fun <T> Flow<T>.ObserveAsEvent(onEvent: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(this, lifecycleOwner.lifecycle) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate skips redispatch when already on the main thread, so onEvent runs
            // without delay.
            withContext(Dispatchers.Main.immediate) {
                collect(onEvent)
            }
        }
    }
}

@Composable
fun <T> Flow<T>.observeAsEvent(onEvent: (T) -> Unit) = ObserveAsEvent(onEvent)
