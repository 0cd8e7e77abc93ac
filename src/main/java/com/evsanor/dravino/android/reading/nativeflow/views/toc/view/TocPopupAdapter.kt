/*
 * Feeds the section list to a RecyclerView, creating a SectionViewHolder for each row and binding
 * each one with the shared click listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.layout.Section

class TocPopupAdapter(val listener: Listener) : RecyclerView.Adapter<SectionViewHolder>() {
    interface Listener {
        fun onClick(section: Section)
    }

    /**
     * Starts empty, so no rows show until the owner assigns a list and notifies the adapter.
     */
    var sections = listOf<Section>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(sections[position], listener)
    }

    override fun getItemCount(): Int {
        return sections.size
    }
}
