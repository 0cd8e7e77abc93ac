package com.evsanor.dravino.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import t50.f1_2
import t50.i_2

// Collects view states only while the owner is resumed
internal suspend fun NewOrderFragment.collectViewStateWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: i_2<NewOrderContract.State>,
) {
    // Collection is cancelled when the owner leaves RESUMED and restarted on return, so no states
    // are processed while paused.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        f1_2.h(flow) {
            processViewState(it)
        }
    }
}
