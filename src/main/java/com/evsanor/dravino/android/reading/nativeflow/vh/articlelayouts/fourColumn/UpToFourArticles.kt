/*
 * Shows from one to four article cards of a composite block in a four-column row without images.
 * bind walks the slot ids article1 to article4 in order and pairs slot i with list entry i. Slots
 * that have a matching entry are bound and shown, and the rest are hidden. Because visibility is
 * reset on every bind, a reused holder shows the right number of slots.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import app.download.pdf.PdfDocumentController

class UpToFourArticles(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Entries past the fourth are never shown. With two articles, for example, slots 1 and 2
        // are bound and visible and slots 3 and 4 are hidden.
        listOf(
            R.id.article1,
            R.id.article2,
            R.id.article3,
            R.id.article4
        ).forEachIndexed { i, id ->
            itemView.findViewById<ViewGroup>(id)?.let { v ->
                val hasArticle = model.articles.size > i
                if (hasArticle) {
                    // Every present entry must be an ArticleCardView, or the cast throws. Each
                    // slot passes 5 to the numbered bindArticle overload.
                    ArticleViewHelper.bindArticle(listener, v, (model.articles[i] as ArticleCardView).article, 5, (model.articles[i] as ArticleCardView).config)
                }
                // INVISIBLE hides a slot but keeps its space, so the columns keep their widths.
                // Setting VISIBLE again undoes a hide left from an earlier, shorter block.
                v.visibility = if (hasArticle) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup?) = UpToFourArticles(
            LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_4column_4articles_noimages, parent, false)
        )
    }

    override fun clean() {
        // no need
    }
}
