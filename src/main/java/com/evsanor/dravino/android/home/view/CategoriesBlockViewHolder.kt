/*
 * Binds a categories block: create inflates the publications_section layout and hands the holder
 * its categories_view child, and bind passes the block's data and image URL to that view. Each
 * bind installs a new click listener that forwards a tapped category to the flow listener,
 * dropping the filter argument.
 */
package com.evsanor.dravino.android.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.CategoriesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CategoriesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import app.download.pdf.PdfDocumentController as PdfController
class CategoriesBlockViewHolder(
    itemView: View,
    private val categoriesView: CategoriesView
) : FlowItemViewHolder<CategoriesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CategoriesBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        categoriesView.bind(model.data, model.imageUrl)
        // The listener is replaced on every bind, so taps go to the FlowListener from the latest
        // bind rather than an earlier one.
        categoriesView.listener = object : CategoriesView.Listener {
            override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                listener.openPublicationCategory(category)
            }
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup): CategoriesBlockViewHolder {
            // Inflated with attachToRoot false because the RecyclerView attaches the item view
            // itself.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.publications_section, parent, false)
            // The layout must contain a CategoriesView with the id categories_view for the holder
            // to work.
            return CategoriesBlockViewHolder(
                view,
                view.findViewById(R.id.categories_view)
            )
        }
    }
}
