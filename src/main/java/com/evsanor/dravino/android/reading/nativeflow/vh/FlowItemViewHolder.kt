/*
 * Base class for flow row holders, each tied to one FlowBlock subtype through its abstract bind.
 * bindBookmarked adds a status-hiding step to article holders and returns the same holder. The
 * parallax methods size an optional placeholder view from a scroll offset. parallaxEffect records
 * the smallest height applied so far, and -1 marks that none has been applied yet.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.View
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.view.ViewHolderCleanable
import app.download.pdf.PdfDocumentController as PdfController

abstract class FlowItemViewHolder<T: FlowBlock>(itemView: View): ViewHolderCleanable(itemView) {

    abstract fun bind(
            service: Service,
            model: T,
            listener: FlowListener,
            pdfController: PdfController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode
    )

    /**
     * Only ArticleViewHolder instances get the extra step. In smart edition mode, unless the news
     * feed API is PublicationsRSSFeed, it hides the holder's status view.
     */
    fun bindBookmarked(): FlowItemViewHolder<out FlowBlock> = this.apply {
        if (this is ArticleViewHolder) {
            afterBind { holder ->
                val configuration = ServiceLocator.getInstance().appConfiguration
                if(configuration.appMode.isSmartEdition &&
                        configuration.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
                    holder.status?.visibility = View.GONE
                }
            }
        }
    }

    var parallaxEffect = -1
    /**
     * The layout may lack this view, so every parallax method returns early when it is null.
     */
    private val parallaxPlaceHolder = itemView.findViewById<View>(R.id.paralax_placeholder)

    open fun applyParallaxEffect(dx: Int) {
        parallaxPlaceHolder ?: return
        val parallaxHeight = dx / PARALLAX_COEFF
        // The placeholder height can only shrink. With dx 250 it is set to 50, a later dx of 300
        // (60) is ignored, and a dx of 100 sets it to 20.
        if (parallaxEffect == -1 || parallaxEffect > parallaxHeight) {
            parallaxEffect = parallaxHeight
            setParallaxHeight(parallaxHeight)
        }
    }

    private fun setParallaxHeight(dimensionSize: Int) {
        parallaxPlaceHolder ?: return

        // Heights of 0 or below, such as dx under 5 after integer division or a negative dx, hide
        // the placeholder and leave its layout params untouched.
        if (dimensionSize <= 0) {
            parallaxPlaceHolder.visibility = View.GONE
            return
        }

        parallaxPlaceHolder.layoutParams = parallaxPlaceHolder.layoutParams.apply { height = dimensionSize }
        parallaxPlaceHolder.visibility = View.VISIBLE
    }

    fun clearParallaxEffect() {
        if (parallaxPlaceHolder != null) {
            setParallaxHeight(0)
        }

        // Resetting to -1 lets the next applyParallaxEffect set any height again, including a
        // larger one.
        parallaxEffect = -1
    }

    companion object {
        private const val PARALLAX_COEFF = 5
    }
}
