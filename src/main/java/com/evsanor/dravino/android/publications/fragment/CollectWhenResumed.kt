package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the lifecycle owner is resumed.
internal suspend fun Flow<*>.collectWhenResumed(lifecycleOwner: LifecycleOwner, fragment: PublicationsHubFragment) {
    // Collection is cancelled whenever the owner leaves RESUMED and restarted on each resume; this
    // call suspends until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectWhenResumedFlow(fragment)
    }
}
