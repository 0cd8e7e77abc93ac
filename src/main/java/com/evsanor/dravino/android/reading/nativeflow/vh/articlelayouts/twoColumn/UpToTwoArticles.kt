/*
 * Fills a two-column block with as many as two article previews, so it also copes with a block
 * that has fewer articles. bind walks the slot ids article1 and article2 by position and binds a
 * slot only when model.articles has an entry at that index. Empty slots are hidden but keep their
 * space. create inflates the same layout that TwoArticlesNoImages uses.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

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

class UpToTwoArticles(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
            listOf(
                R.id.article1,
                R.id.article2
            ).forEachIndexed { i, viewId ->
                val articleView = itemView.findViewById<ViewGroup>(viewId)
                if (articleView != null) {
                    // For example, with one article, i = 0 gives 1 > 0, so that slot is bound. i =
                    // 1 gives 1 > 1, which is false, so that slot stays unbound and hidden.
                    val isDataAvailable = model.articles.size > i
                    if (isDataAvailable) {
                        // Indexing happens only after the size check, so an empty or short list
                        // never reads past its end.
                        ArticleViewHelper.bindArticle(listener, articleView, model.articles[i].article, 5, model.articles[i].config)
                    }
                    // Slots without an article keep their space but are hidden
                    articleView.visibility = if (isDataAvailable) View.VISIBLE else View.INVISIBLE
                }
            }
        }


    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): UpToTwoArticles {
            // This is the same layout resource as TwoArticlesNoImages, so both holders rely on its
            // article1 and article2 ids.
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
            return UpToTwoArticles(v)
        }
    }
}
