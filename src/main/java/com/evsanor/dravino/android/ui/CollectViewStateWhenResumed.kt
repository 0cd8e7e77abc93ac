/*
 * Ties view-state collection to the owner's lifecycle and hands each state to processViewState.
 * collectLatest cancels an unfinished processViewState call when a newer state arrives.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow

// Collects view states only while the owner is resumed
internal suspend fun NewOrderFragment.collectViewStateWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<NewOrderContract.State>,
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectLatest {
            processViewState(it)
        }
    }
}
