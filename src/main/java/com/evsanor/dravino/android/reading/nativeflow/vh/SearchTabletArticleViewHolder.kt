/*
 * Binds an article card for tablet search results, where the title and description share five text
 * lines. bindArticle lets the base class bind, sets the similar-status background, builds one
 * layout listener for the title and one for the description, each with its own LayoutState holder,
 * and attaches the title listener. When the title lays out, the description is built from the
 * lines left over and its listener is attached. Later description relayouts refresh its text, and
 * both paths post a relayout of the title, description, image and context menu.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import app.download.pdf.PdfDocumentController as PdfController

class SearchTabletArticleViewHolder private constructor(itemView: View): ArticleViewHolder(itemView) {
    companion object {
        /**
         * Line budget shared by title and description; a two-line title leaves three lines for the
         * description.
         */
        private const val MAX_LINES = 5

        fun create(parent: ViewGroup?): SearchTabletArticleViewHolder{
        // attachToRoot is false, so the parent only supplies layout params.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.search_tablet_article, parent, false)
        return SearchTabletArticleViewHolder(view)
   }

        /** What bindArticle's title layout listener (TabletArticleLayoutListener, variant 0) runs; [ref] holds its last LayoutState. */
        @JvmStatic
        fun onCardLayoutChange(ref: Ref.ObjectRef<*>, holder: SearchTabletArticleViewHolder, articleCardView: ArticleCardView, view: View?,
                               left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            with(holder) {
                val currentState = ArticleViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                // Bounds equal to the last ones handled stop here, so the relayout this handler
                // posts doesn't rebuild the description when nothing moved.
                if (currentState == ref.element) {
                    return
                }

                (ref as Ref.ObjectRef<Any?>).element = currentState

                // The description is built only after the title has laid out, because its budget
                // uses title.lineCount.
                buildDescription(articleCardView)

                // For example, a title lineCount of 2 sets the title's maxLines to 2, after the
                // description got 5 − 2 = 3.
                title.maxLines = min(MAX_LINES, title.lineCount)

                adjustViewSizes()
            }
        }

        /** What bindArticle's description layout listener (TabletArticleLayoutListener, other variants) runs. */
        @JvmStatic
        fun onCardRelayout(ref: Ref.ObjectRef<*>, holder: SearchTabletArticleViewHolder, articleCardView: ArticleCardView, view: View?,
                           left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            with(holder) {
                val currentState = ArticleViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                // Same guard as in onCardLayoutChange, but using the description listener's own
                // holder.
                if (currentState == ref.element) {
                    return
                }

                (ref as Ref.ObjectRef<Any?>).element = currentState

                // Keeps the budget in step with the title's current line count; a title of five or
                // more lines leaves zero.
                description?.maxLines = max(0, MAX_LINES - title.lineCount)

                description?.let { updateDescriptionText(it, articleCardView.article) }

                adjustViewSizes()
            }
        }

        /** The relayout that adjustViewSizes posts: title, description, image and context menu are laid out again. */
        @JvmStatic
        fun bindHeadline(holder: SearchTabletArticleViewHolder): Unit = with(holder) {
            title.invalidate()
            title.requestLayout()
            description?.invalidate()
            description?.requestLayout()
            image?.invalidate()
            image?.requestLayout()
            contextMenu?.invalidate()
            contextMenu?.requestLayout()
        }
    }

    /**
     * Built on each bind and kept so the detach callback can remove it.
     */
    private var onDescriptionLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var onTitleLayoutChangeListener: View.OnLayoutChangeListener? = null

    init {
        // Registered once. Detaching the title removes both layout listeners, so neither reacts
        // after detach.
        title.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Nothing is re-added on attach, so after a detach neither listener runs until
            // bindArticle builds new ones.
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                title.removeOnLayoutChangeListener(onTitleLayoutChangeListener)
                this@SearchTabletArticleViewHolder.description?.also { description ->
                    description.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
                }
            }
        })
    }

    private fun adjustViewSizes() {
        title.postDelayed({ bindHeadline(this) }, 1)
    }

    private fun buildDescription(articleCardView: ArticleCardView) {
        this.description?.also { description ->
            description.maxLines = max(0, MAX_LINES - title.lineCount)
            description.visibility = View.VISIBLE
            ArticleFontSizeManager.setTextAppearance(description)

            updateDescriptionText(description, articleCardView.article)

            // The description listener is attached here, after the title's first layout, not in
            // bindArticle.
            description.addOnLayoutChangeListener(onDescriptionLayoutChangeListener)
        }
    }

    private fun attachTitleListeners() {
        title.addOnLayoutChangeListener(onTitleLayoutChangeListener)

        // The title starts with all five lines, so its first layout reports how many lines it
        // uses, up to five.
        title.maxLines = MAX_LINES
    }

    override fun applyFontSizes() {
        super.applyFontSizes()
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(articleCardView: ArticleCardView, listener: FlowListener, pdf: PdfController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {

        super.bindArticle(articleCardView, listener, pdf, articlePreviewLayoutManager, mode)

        // Uses the two-argument getDrawable with a null theme.
        statusSimilar?.background = itemView.resources.getDrawable(
                R.drawable.search_results_article_similar_background,
                null)

        // A fresh holder on each bind, so the bounds recorded for an earlier article aren't
        // reused.
        val titleLayoutState = Ref.ObjectRef<LayoutState>().apply { element = LayoutState() }

        onTitleLayoutChangeListener = TabletArticleLayoutListener(titleLayoutState, this, articleCardView, 0)

        // Without a description view, no description listener is created and buildDescription does
        // nothing.
        if (description != null) {
            val descriptionLayoutState = Ref.ObjectRef<LayoutState>().apply { element = LayoutState() }

            onDescriptionLayoutChangeListener = TabletArticleLayoutListener(descriptionLayoutState, this, articleCardView, 1)
        }

        // Called last, once both listeners exist, because the title listener's first callback
        // attaches the description listener.
        attachTitleListeners()
    }

    override fun doInitDescription(): Boolean {
        return true
    }

    override fun calculatePreviewImageLayout(maxWidth: Int, bestImage: Image): ViewGroup.LayoutParams? {
        // Ignores maxWidth and bestImage and keeps the image's inflated layout params.
        return image?.layoutParams
    }

    override fun needHideDividerWithImage() = false

    override fun needHideDescriptionWithImage() = false
}
