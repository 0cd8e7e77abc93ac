/*
 * Collects view effects only while the owner is resumed; repeatOnLifecycle restarts collection on
 * each resume, cancels it when the owner drops below resumed, and suspends until the owner is
 * destroyed.
 */
package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel

import kotlinx.coroutines.flow.Flow

internal class ViewEffectResumedCollection(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<PublicationsHubViewModel.ViewEffect>,
    private val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ViewEffectCollection(flow, fragment).collect()
        }
    }
}
