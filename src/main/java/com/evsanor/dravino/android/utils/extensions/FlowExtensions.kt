package com.evsanor.dravino.android.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q50.f0_2
import t50.f1_2
import t50.i_2

/**
 * The job runs in lifecycleScope, so it is cancelled when the owner is destroyed.
 */
inline fun <T> i_2<T>.collect(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        f1_2.h(this@collect) {
            action(it)
        }
    }
}

/**
 * The job's lifetime follows the caller's scope.
 */
inline fun <T> i_2<T>.collect(scope: CoroutineScope, crossinline action: suspend (T) -> Unit) {
    scope.launch {
        f1_2.h(this@collect) {
            action(it)
        }
    }
}

inline fun <T> i_2<T>.collectOnce(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        f1_2.h(this@collectOnce) {
            action(it)
            f0_2.c(this@launch, "collectOnce")
        }
    }
}

inline fun <T> i_2<T>.collectOnce(scope: CoroutineScope, crossinline action: suspend (T) -> Unit) {
    scope.launch {
        f1_2.h(this@collectOnce) {
            action(it)
            f0_2.c(this@launch, "collectOnce")
        }
    }
}

inline fun <T> i_2<T>.collectOnceWhenResumed(lifecycleOwner: LifecycleOwner, crossinline action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle runs this block each time the owner reaches RESUMED and cancels it
        // when the owner drops below that; the outer launch stays suspended until the owner is
        // destroyed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            f1_2.h(this@collectOnceWhenResumed) {
                action(it)
                // Receives the scope of the current RESUMED pass, not the outer launch scope.
                f0_2.c(this@repeatOnLifecycle, "collectOnceWhenResumed")
            }
        }
    }
}
