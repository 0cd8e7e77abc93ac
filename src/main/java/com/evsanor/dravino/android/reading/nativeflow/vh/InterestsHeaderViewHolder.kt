/*
 * Reuses the section header layout and its base binding. For interests blocks it then restyles the
 * header into a larger title with a visible description and no label.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class InterestsHeaderViewHolder(val itemView: View) : SectionHeaderBlockViewHolder(itemView) {

    override fun bind(
        service: Service,
        model: SectionHeaderBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The base binding runs first, so the interests changes below override what it set; other
        // SectionHeaderBlock types keep only the base result.
        bind(model.sectionType, listener)

        // In this branch the title container's parent is switched to wrap its content, so its
        // height follows the larger title and the description.
        if (model is InterestsHeaderBlock) {
            (titleContainer.parent as View).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The description is looked up by id and may be absent from the layout, so every use
            // of it is null-safe.
            val descriptionView: TextView? = itemView.findViewById(R.id.description)

            // getDimension returns pixels, so the size is set in px units; the default sp unit
            // would scale it a second time.
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.section_header_font_large)
            )

            title.text = model.title
            descriptionView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.section_header_font_subtitle)
            )
            descriptionView?.text = model.description

            descriptionView?.visibility = View.VISIBLE
            label.visibility = View.GONE
        }
    }


    companion object {
        /**
         * The view is inflated without attaching it to parent, which leaves attaching to the
         * caller.
         */
        fun create(parent: ViewGroup?): InterestsHeaderViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.section_header, parent, false)

            return InterestsHeaderViewHolder(view)
        }
    }
}
