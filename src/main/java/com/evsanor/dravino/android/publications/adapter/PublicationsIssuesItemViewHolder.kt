/*
 * Holds one publications issues row, inflated from publications_issues_item, and finds its header
 * and section views once so the adapter binds them without repeated lookups.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

class PublicationsIssuesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun createView(parent: ViewGroup): View {
            // attachToRoot is false because RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            return parent.layoutInflater.inflate(
                R.layout.publications_issues_item,
                parent,
                false
            )
        }
    }

    /**
     * These lookups run at construction, so the view passed in must contain both ids, as the
     * layout from createView does.
     */
    val publicationsHeaderView: PublicationsHeaderView = view.findViewById(R.id.publications_issues_item_header)
    val publicationsSectionView: PublicationsSectionView = view.findViewById(R.id.publications_issues_item_section)
}
