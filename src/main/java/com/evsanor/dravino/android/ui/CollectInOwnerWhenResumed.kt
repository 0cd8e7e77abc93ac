package com.evsanor.dravino.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the owner is destroyed, so call it from a coroutine scoped to that owner.
 */
suspend fun <T> collectInOwnerWhenResumed(
    owner: LifecycleOwner, flow: Flow<T>, fragment: NewOrderFragment,
) {
    // Collection restarts each time the owner reaches RESUMED and stops when it leaves it
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectResumedFlow(flow, fragment)
    }
}
