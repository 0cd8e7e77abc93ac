/*
 * Zero-argument callback that asks the view model to rebuild its sections.
 */
package com.evsanor.dravino.android.publications.vm

internal class RebuildSectionsCallback(
    private val model: PublicationsHubViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.rebuildSections()
    }
}
