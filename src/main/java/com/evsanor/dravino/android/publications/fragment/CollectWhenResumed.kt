package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the flow only while the lifecycle owner is resumed.
internal suspend fun Flow<*>.collectWhenResumed(lifecycleOwner: LifecycleOwner, fragment: PublicationsHubFragment) {
    // Collection is cancelled whenever the owner leaves RESUMED and restarted on each resume; this
    // call suspends until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectWhenResumedFlow(fragment)
    }
}

/**
 * Collects the flow in the view's lifecycle scope while the view is resumed: collection stops when
 * it leaves RESUMED and starts again on each resume.
 */
internal fun <T> Flow<T>.collectWhenResumed(viewLifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collect { action(it) }
        }
    }
}
