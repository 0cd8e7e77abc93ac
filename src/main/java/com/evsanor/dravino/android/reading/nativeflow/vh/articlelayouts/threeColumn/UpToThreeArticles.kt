/*
 * Binds a composite block of up to three articles into three fixed slots of a three-column layout.
 * bind walks the slot ids in order and pairs slot n with model.articles[n]. Slots past the end of
 * the list are hidden rather than bound, and articles past the third are never shown, so blocks
 * with zero to three articles all bind without an index error.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class UpToThreeArticles(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfDocument: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {

        // The order of this list decides placement: the n-th id receives the article at index n.
        val articleLayoutIds = listOf(
                R.id.article1,
                R.id.article2,
                R.id.article3)

        for (index in articleLayoutIds.indices) {
            val layoutId = articleLayoutIds[index]
            // For each slot found in the layout, visibility is set on every bind, not only when
            // hiding. A reused holder may still have a slot hidden from a shorter block, and it
            // must be shown again.
            itemView.findViewById<ViewGroup>(layoutId)?.also {
                // True when an article exists for this slot, whether or not it has an image. For
                // example, with two articles, indexes 0 and 1 give true and index 2 gives false.
                val hasImage = model.articles.size > index
                if (hasImage) {
                    ArticleViewHelper.bindArticle(listener, it, model.articles[index].article, model.articles[index].config)
                }
                // Slots without an article keep their space but are hidden
                it.visibility = if (hasImage) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Empty, so a hidden slot keeps whatever an earlier bind put in it until a later bind with
     * enough articles replaces it.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): UpToThreeArticles {
            // Inflated like the two-article holders, with attaching left to the caller.
            val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_3articles_no_image, parent, false)
            return UpToThreeArticles(itemView)
        }
    }
}
