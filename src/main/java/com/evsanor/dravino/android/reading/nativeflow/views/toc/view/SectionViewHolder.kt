/*
 * Renders one table-of-contents row. The create method inflates a holder from the row layout, and
 * bind fills the title and page-range texts from a Section. It marks both texts as selected when
 * the section is selected, and sends row taps to the adapter's listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Section

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView? = itemView.findViewById(R.id.title)
    val pages: TextView? = itemView.findViewById(R.id.pages)

    fun bind(section: Section, listener: TocPopupAdapter.Listener) {

        // Without a section name, the row falls back to the formatted start-page name. The pages
        // text is cleared because a recycled holder would otherwise keep the previous row's range.
        if (section.startPage.section.isNullOrEmpty()) {
            title?.context?.getString(R.string.toc_page_number)?.let {
                title?.text = String.format(it, section.startPage.name)
            }
            pages?.text = ""
        } else {
            title?.text = section.startPage.section
            // A single-page section shows one number: start 5 and end 5 gives "5", while start 5
            // and end 8 gives "5 - 8".
            pages?.text = if (section.startPage.number == section.endPage.number) {
                "${section.startPage.number}"
            } else {
                "${section.startPage.number} - ${section.endPage.number}"
            }
        }

        itemView.setOnClickListener { listener.onClick(section) }
        title?.isSelected = section.isSelected
        pages?.isSelected = section.isSelected
    }

    companion object {
        fun create(parent: ViewGroup?): SectionViewHolder {
            val v = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.toc_item, parent, false)
            return SectionViewHolder(v)
        }

        /** ClickDispatcher's action 15: hands the tapped section to the popup's listener. */
        @JvmStatic
        fun onItemClick(listener: TocPopupAdapter.Listener, section: Section, view: View) {
            listener.onClick(section)
        }
    }
}
