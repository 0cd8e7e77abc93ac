/*
 * Puts sections into the hub's RecyclerView: with no adapter yet on the fragment, one is created,
 * sized to the view's measured width and attached; otherwise the existing adapter receives the
 * sections.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.model.HubItemView

internal class PublicationsSectionsPreDrawRunnable(
    private val view: View,
    private val fragment: PublicationsHubFragment,
    private val publicationSections: RecyclerView,
    private val sections: List<HubItemView<*>>?
) : Runnable {

    override fun run() {
        if (fragment.publicationAdapter == null) {
            val adapter = fragment.createAdapter()
                .apply { contentWidth = view.measuredWidth }
            adapter.submitSections(sections, view.context)
            publicationSections.adapter = adapter
        } else {
            fragment.publicationAdapter?.submitSections(sections, publicationSections.context)
        }
    }
}
