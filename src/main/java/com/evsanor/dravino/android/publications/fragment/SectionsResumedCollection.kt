/*
 * Runs the sections collection only while the owner is resumed: repeatOnLifecycle starts it on
 * each resume, cancels it when the owner falls below resumed, and returns only once the owner is
 * destroyed.
 */
package com.evsanor.dravino.android.publications.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.HubItemView

import kotlinx.coroutines.flow.Flow

internal class SectionsResumedCollection(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Resource<List<HubItemView<*>>>>,
    private val fragment: PublicationsHubFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SectionsCollection(flow, fragment).collect()
        }
    }
}
