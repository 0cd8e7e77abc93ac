/*
 * Binds an article card for phone search results, where the title and description share four text
 * lines beside an image. bindArticle first measures the width left for text, then lets the base
 * class bind, then splits the line budget by measuring the title with a StaticLayout. A layout
 * listener on the description repeats the split from the title's rendered line count, resizes the
 * image to the measured text height and posts a relayout. textContentWidth and
 * onDescriptionLayoutChangeListener are set during bind and read by later layout callbacks.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import kotlin.math.max
import kotlin.math.min
import app.download.pdf.PdfDocumentController as PdfController

class SearchPhoneArticleViewHolder private constructor(itemView: View): ArticleViewHolder(itemView) {

    /**
     * Always true, so adjustImageHeight always takes its measuring branch.
     */
    private val isImageStretchable: Boolean = true

    companion object {
        /**
         * Line budget shared by title and description; for example, a three-line title leaves one
         * line for the description.
         */
        private const val MAX_LINES = 4

        fun create(parent: ViewGroup?): SearchPhoneArticleViewHolder {
            // attachToRoot is false, so the parent only supplies layout params for the inflated
            // view.
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.search_phone_article, parent, false)
            return SearchPhoneArticleViewHolder(view)
        }

        /** The relayout that adjustViewSizes posts: the title and description are invalidated and laid out again. */
        @JvmStatic
        fun bindHeadline(holder: SearchPhoneArticleViewHolder): Unit = with(holder) {
            title.invalidate()
            title.requestLayout()
            description?.invalidate()
            description?.requestLayout()
        }
    }

    /**
     * Pixel width for title and description text, set by calcTextContentWidth on each bind and
     * used by every StaticLayout here; it is zero until the first bind.
     */
    private var textContentWidth = 0
    /**
     * Listener of the latest bind, kept so it can be removed before a new one is added and
     * re-added on reattach.
     */
    private var onDescriptionLayoutChangeListener: View.OnLayoutChangeListener? = null

    init {
        // Registered once: the layout listener of the latest bind is removed while the
        // description is detached and added back when it is attached again.
        description?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onDescriptionLayoutChangeListener?.let { v.addOnLayoutChangeListener(it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
            }
        })
    }

    // Stretches the image to the combined height of the title, status and description text
    internal fun adjustImageHeight() {
        if (isImageStretchable) {
            // Measures the title at the same width bindWithDescription used, so the line breaks
            // match the split made there.
            val layoutSubTitle = StaticLayout(title.text, title.paint, textContentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true)
            val linesTitle = layoutSubTitle.lineCount
            val lines: Int = min(title.maxLines, linesTitle)
            val status = status
            // Without a status view, the image height is left as it is.
            if (status != null) {
                val statusLayoutParams = status.layoutParams as MarginLayoutParams
                // For example, a title bottom of 120, a status height of 40 and a margin of 8 give
                // 168.
                val textMeasure: Int =
                        layoutSubTitle.getLineBottom(lines - 1) + statusLayoutParams.height + statusLayoutParams.bottomMargin

                var descriptionHeight = 0
                val description = description
                if (description != null) {
                    val text = description.text
                    // A null or empty description adds no height.
                    if (text != null && text.isNotEmpty()) {
                        val layoutDescr = StaticLayout(description.text, description.paint, textContentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true)
                        // The line count comes from the description view, while the bottom comes
                        // from the new layout; both are capped at the view's maxLines.
                        val linesDescription: Int = min(description.maxLines, description.lineCount)
                        descriptionHeight =
                                layoutDescr.getLineBottom(linesDescription - 1)
                    }
                }

                // The image height becomes the text height, for example 168 + 60 = 228; only the
                // layout params change here, and no layout is requested on the image itself.
                image?.layoutParams?.height =
                        textMeasure + descriptionHeight
            }
        }
    }

    internal fun adjustViewSizes() {
        // The 1 ms post runs the relayout after the current layout callback returns, not from
        // inside it.
        title.postDelayed({ bindHeadline(this) }, 1)
    }

    private fun bindWithDescription(articleCardView: ArticleCardView) {
        val article = articleCardView.article
        val title = article.title
        // A missing title is measured as empty text.
        val titleText: String = title?.text ?: ""
        val paint = this.title.paint

        val subTitleLayout = StaticLayout(titleText, paint, textContentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, true)
        val subTitleLines = subTitleLayout.lineCount

        // For example, two measured lines give the title 2 and the description 2, while six lines
        // give the title 4 and the description 0.
        this.title.maxLines = min(MAX_LINES, subTitleLines)

        this.description?.also { description ->
            description.maxLines = max(0, MAX_LINES - subTitleLines)
            description.visibility = View.VISIBLE
            ArticleFontSizeManager.setTextAppearance(description)

            updateDescriptionText(description, article)

            // Holds the last bounds the listener below handled, so a callback with identical
            // bounds is skipped.
            var descriptionLayoutState = LayoutState()

            // The previous bind's listener is removed first, so the recycled view keeps only one
            // of them.
            description.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
            onDescriptionLayoutChangeListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                    val currentState = LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                    if (currentState == descriptionLayoutState) {
                        return
                    }

                    descriptionLayoutState = currentState

                    // Redoes the split from the title's rendered line count, which can differ from
                    // the StaticLayout estimate made at bind time.
                    description.maxLines = max(0, MAX_LINES - this@SearchPhoneArticleViewHolder.title.lineCount)
                    updateDescriptionText(description, articleCardView.article)

                    // The image height is set before the delayed relayout is posted.
                    adjustImageHeight()
                    adjustViewSizes()
                }
            }
            description.addOnLayoutChangeListener(onDescriptionLayoutChangeListener)
        }
    }

    private fun calcTextContentWidth(articleCardView: ArticleCardView) {
        // Without an image, textContentWidth keeps its previous value.
        val image = image ?: return
        val imageContainer = image.parent as ViewGroup
        val imgContLayout = imageContainer.layoutParams as MarginLayoutParams
        val imgLayout = image.layoutParams as MarginLayoutParams

        // For example, a card of 1080 with an image of 300, a container left margin of 24 and a
        // margin of 32 on each side leaves 1080 − 300 − 24 − 64 = 692.
        textContentWidth = articleCardView.width - imgLayout.width - imgContLayout.leftMargin - itemView.resources.getDimensionPixelOffset(
                R.dimen.feed_horizontal_margin) * 2
        // A card narrower than the image plus margins gives zero rather than a negative
        // StaticLayout width.
        if (textContentWidth < 0) {
            textContentWidth = 0
        }
    }

    override fun applyFontSizes() {
        super.applyFontSizes()
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(articleCardView: ArticleCardView, listener: FlowListener, pdf: PdfController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {

        // Runs before the rest of the bind because bindWithDescription, called after super,
        // measures with this width.
        calcTextContentWidth(articleCardView)
        super.bindArticle(articleCardView, listener, pdf, articlePreviewLayoutManager, mode)

        bindWithDescription(articleCardView)
    }

    override fun calculatePreviewImageLayout(maxWidth: Int, bestImage: Image): ViewGroup.LayoutParams? {
        // Ignores maxWidth and bestImage and keeps the image's inflated params, whose height
        // adjustImageHeight later overwrites.
        return image?.layoutParams
    }

    /**
     * Returns false; the description is configured by bindWithDescription instead.
     */
    override fun doInitDescription(): Boolean = false
    override fun needHideDescriptionWithImage() = false
    override fun needHideDividerWithImage() = false
}
