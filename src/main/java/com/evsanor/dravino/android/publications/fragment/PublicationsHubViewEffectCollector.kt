/*
 * Forwards every view effect it receives straight to the fragment, which decides how to process
 * it.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel

internal class PublicationsHubViewEffectCollector(private val fragment: PublicationsHubFragment) {
    suspend fun emit(value: PublicationsHubViewModel.ViewEffect) {
        fragment.processViewEffect(value)
    }
}
