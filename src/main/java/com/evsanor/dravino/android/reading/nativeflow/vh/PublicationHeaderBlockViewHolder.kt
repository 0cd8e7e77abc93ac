/*
 * Fills a section header for a publication. The base bind runs first for any header block. Then,
 * only for a PublicationHeaderBlock, the title is set and the label is shown and wired to the
 * listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class PublicationHeaderBlockViewHolder(val itemView: View) :
    SectionHeaderBlockViewHolder(itemView) {
    override fun bind(
        service: Service,
        model: SectionHeaderBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Runs before the type check, so a plain SectionHeaderBlock still gets the base header
        // setup and then returns.
        super.bind(model.sectionType, listener)
        if (model !is PublicationHeaderBlock) return

        title.text = model.title
        // The label is hidden when the publication list is empty, so it can be tapped only when
        // there is something to open.
        label.visibility =
            if (model.isPublicationsListEmpty) View.GONE else View.VISIBLE
        // The listener is cast when the label is tapped, not at bind. It must be an
        // ExtendedFlowListener, or the tap throws ClassCastException. The values passed are read
        // from the model bound here.
        label.setOnClickListener { (listener as ExtendedFlowListener).onSectionHeaderLabelPressed(
            model.sectionType,
            label,
            model.cid,
            model.title,
            model.latestIssueDate
        ) }
    }

    companion object {
        fun create(parent: ViewGroup?): PublicationHeaderBlockViewHolder {
            val itemView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.section_header, parent, false)
            return PublicationHeaderBlockViewHolder(itemView)
        }
    }
}
